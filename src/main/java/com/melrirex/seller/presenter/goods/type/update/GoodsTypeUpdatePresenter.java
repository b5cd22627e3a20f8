/*
 * Entry point a view calls to update a goods type with a parameter map.
 */
package com.melrirex.seller.presenter.goods.type.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsTypeUpdatePresenter extends BasePresenter {
    void goodsTypeUpdate(Map<String, Object> params);
}
