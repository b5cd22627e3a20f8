/*
 * Contract for starting a distribution goods supply-list request from a parameter map.
 */
package com.melrirex.seller.presenter.distribution.listsupply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DisGoodsListSupplyPresenter extends BasePresenter{

    public void disGoodsListSupply(Map<String, Object> params);

}
