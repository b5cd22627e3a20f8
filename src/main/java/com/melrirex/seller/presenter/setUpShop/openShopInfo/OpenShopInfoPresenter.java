/*
 * Entry point a view calls to start the shop information request.
 */
package com.melrirex.seller.presenter.setUpShop.openShopInfo;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OpenShopInfoPresenter extends BasePresenter{
    /**
     * Results come back through the OpenShopInfoListener passed to the implementation.
     */
    void openShopInfo(Map<String, Object> stringStringMap);
}
