/*
 * Callback that receives the pay order model once the pay order creation request succeeds.
 */
package com.melrirex.seller.presenter.setUpShop.openShopPayOrderCreate;

import com.melrirex.seller.model.setUpShop.OpenShopPayOrderCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenShopPayOrderCreateListener extends BaseListener {
    /**
     * Runs on the main thread, after onRequestFinish has been called.
     */
    void getData(OpenShopPayOrderCreateModel openShopPayOrderCreateModel);
}
