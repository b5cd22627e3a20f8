/*
 * Entry point a view calls to create a shop order from a parameter map.
 */
package com.melrirex.seller.presenter.setUpShop.openShopOrderCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OpenShopOrderCreatePresenter extends BasePresenter {
    /**
     * Outcomes are reported through OpenShopOrderCreateListener.
     */
    void openShopOrderCreate(Map<String, Object> stringStringMap);
}
