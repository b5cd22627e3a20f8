package com.melrirex.seller.presenter.distribution.goodsAdd;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * params is a parameter map; it is signed before sending.
 */
public interface DistributionGoodsAddPresenter extends BasePresenter{
    void distributionGoodsAdd(Map<String, Object> params);
}
