/*
 * Entry point for the add-goods request, taking its parameters as a map.
 */
package com.melrirex.seller.presenter.marketingcircle.goods.add;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingCircleAddGoodsPresenter extends BasePresenter{

    void marketingCircleAddGoods(Map<String, Object> map);
}
