/*
 * Entry point a view calls to fetch pay order details.
 */
package com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails;

import com.melrirex.seller.presenter.BasePresenter;

public interface OpenShopPayOrderDetailsPresenter extends BasePresenter {
    /**
     * The String is forwarded unchanged to the service call.
     */
    void openShopPayOrderDetails(String phone);
}
