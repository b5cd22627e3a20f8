package com.melrirex.seller.presenter.setUpShop.isaddplatform;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Presenter contract that checks a shop id and user id pair through isAddPlatform.
 */
public interface IsAddPlatformPresenter extends BasePresenter {
    void isAddPlatform(String shopid, String userid);
}
