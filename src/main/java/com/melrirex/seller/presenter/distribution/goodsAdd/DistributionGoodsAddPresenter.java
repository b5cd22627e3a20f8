package com.melrirex.seller.presenter.distribution.goodsAdd;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * checkModel is a parameter map, not a model object; it is signed before sending.
 */
public interface DistributionGoodsAddPresenter extends BasePresenter{
    void distributionGoodsAdd(Map<String, Object> checkModel);
}
