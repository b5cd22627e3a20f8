package com.melrirex.seller.presenter.setUpShop.lastShopInfo;

import com.melrirex.seller.model.setUpShop.LastShopInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Receives the LastShopInfoModel from the lastShopInfo request, alongside BaseListener's request
 * signals.
 */
public interface LastShopInfoListener extends BaseListener {
    void getData(LastShopInfoModel model);
}
