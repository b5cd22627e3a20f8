/*
 * Contract for starting a goods type update from a map of request parameters.
 */
package com.melrirex.seller.presenter.goods.typeUpdate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsTypeUpdatePresenter extends BasePresenter {

    void goodsTypeUpdate(Map<String, Object> goodsTypeUpdateMap);
}
