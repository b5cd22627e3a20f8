/*
 * Entry point a view calls to request goods types with a parameter map.
 */
package com.melrirex.seller.presenter.goods.type.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsTypeListPresenter extends BasePresenter {
    void goodsTypeList(Map<String, Object> params);
}
