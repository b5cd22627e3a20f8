package com.melrirex.seller.presenter.setUpShop.isaddplatform;

import com.melrirex.seller.model.setUpShop.IsAddPlatformModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Receives the IsAddPlatformModel from the isAddPlatform query, alongside BaseListener's request
 * signals.
 */
public interface IsAddPlatformListener extends BaseListener {
    void getData(IsAddPlatformModel model);
}
