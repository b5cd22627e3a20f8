/*
 * Declares the shop info list request; the implementation sends this id unchanged.
 */
package com.melrirex.seller.presenter.setUpShop.shopinfoall;

import com.melrirex.seller.presenter.BasePresenter;

public interface OpenShopInfoListPresenter extends BasePresenter {

    void openShopInfoList(String uid);
}
