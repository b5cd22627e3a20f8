/*
 * Entry point for the delete-goods request, taking its parameters as a map.
 */
package com.melrirex.seller.presenter.marketingcircle.goods.del;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingCircleDelGoodsPresenter extends BasePresenter{
    void marketingCircleDelGoods(Map<String, Object> map);
}
