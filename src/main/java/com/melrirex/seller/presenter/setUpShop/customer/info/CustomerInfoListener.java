package com.melrirex.seller.presenter.setUpShop.customer.info;

import com.melrirex.seller.model.setUpShop.customer.CustomerInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Receives the CustomerInfoModel returned for a shop, alongside BaseListener's request signals.
 */
public interface CustomerInfoListener extends BaseListener{
    void getData(CustomerInfoModel model);
}
