/*
 * Callback that receives the created order model when the order creation request succeeds.
 */
package com.melrirex.seller.presenter.setUpShop.openShopOrderCreate;

import com.melrirex.seller.model.setUpShop.OpenShopOrderCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenShopOrderCreateListener extends BaseListener {
    /**
     * Invoked on the main thread after onRequestFinish.
     */
    void getData(OpenShopOrderCreateModel openShopOrderCreateModel);
}
