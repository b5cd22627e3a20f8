package com.melrirex.seller.presenter.setUpShop.haveauthshop;

import com.melrirex.seller.model.setUpShop.HaveAuthShopModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Receives the HaveAuthShopModel from the haveAuthShop query, alongside BaseListener's request
 * signals.
 */
public interface HaveAuthShopListener extends BaseListener {
    void getData(HaveAuthShopModel model);
}
