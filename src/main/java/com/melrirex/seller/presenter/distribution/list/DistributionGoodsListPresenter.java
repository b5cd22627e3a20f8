/*
 * Contract for starting the distribution goods list request from a map of request parameters.
 */
package com.melrirex.seller.presenter.distribution.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DistributionGoodsListPresenter extends BasePresenter {

    void distributionGoodsList(Map<String, Object> distributionGoodsListMap);
}
