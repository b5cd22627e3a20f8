/*
 * Callback that receives the pay order details model when the details request succeeds.
 */
package com.melrirex.seller.presenter.setUpShop.openShopPayOrderDetails;

import com.melrirex.seller.model.setUpShop.OpenShopPayOrderDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenShopPayOrderDetailsListener extends BaseListener {
    /**
     * Delivered on the main thread, following onRequestFinish.
     */
    void getData(OpenShopPayOrderDetailsModel openShopPayOrderDetailsModel);
}
