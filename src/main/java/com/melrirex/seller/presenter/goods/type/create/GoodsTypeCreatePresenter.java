/*
 * Declares goods type creation from a map of request parameters, which the implementation signs
 * before sending.
 */
package com.melrirex.seller.presenter.goods.type.create;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsTypeCreatePresenter extends BasePresenter{
    void goodsTypeCreate(Map<String,Object> map);
}
