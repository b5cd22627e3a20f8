package com.melrirex.seller.presenter.distribution.goodsDel;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * disGoodsDelModel is the request parameter map, despite its name.
 */
public interface DistributionGoodsDelPresenter extends BasePresenter{
    void distributionGoodsDel(Map<String, Object> disGoodsDelModel);
}
