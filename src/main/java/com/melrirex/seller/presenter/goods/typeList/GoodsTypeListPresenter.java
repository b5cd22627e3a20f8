/*
 * Contract for requesting the goods type list from a map of request parameters.
 */
package com.melrirex.seller.presenter.goods.typeList;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsTypeListPresenter extends BasePresenter {

    void goodsTypeList(Map<String, Object> goodsTypeListMap);
}
