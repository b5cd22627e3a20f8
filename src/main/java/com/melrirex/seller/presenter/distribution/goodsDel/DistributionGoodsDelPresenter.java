package com.melrirex.seller.presenter.distribution.goodsDel;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * params is the request parameter map.
 */
public interface DistributionGoodsDelPresenter extends BasePresenter{
    void distributionGoodsDel(Map<String, Object> params);
}
