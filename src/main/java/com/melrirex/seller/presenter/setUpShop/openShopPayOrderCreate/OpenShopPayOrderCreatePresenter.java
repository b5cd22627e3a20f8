/*
 * Entry point a view calls to create a pay order for the shop.
 */
package com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OpenShopPayOrderCreatePresenter extends BasePresenter {
    /**
     * Results are reported through OpenShopPayOrderCreateListener.
     */
    void openShopPayOrderCreate(Map<String, Object> stringStringMap);
}
