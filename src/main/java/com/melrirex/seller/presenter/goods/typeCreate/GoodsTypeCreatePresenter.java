/*
 * Contract for starting goods type creation from a map of request parameters.
 */
package com.melrirex.seller.presenter.goods.typeCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsTypeCreatePresenter extends BasePresenter {

    void goodsTypeCreate(Map<String, Object> goodsTypeCreateMap);
}
