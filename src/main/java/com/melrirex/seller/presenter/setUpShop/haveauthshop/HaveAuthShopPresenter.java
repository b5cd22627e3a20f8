package com.melrirex.seller.presenter.setUpShop.haveauthshop;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Presenter contract that runs the haveAuthShop query for a single id.
 */
public interface HaveAuthShopPresenter extends BasePresenter {
    void haveAuthShop(String id);
}
