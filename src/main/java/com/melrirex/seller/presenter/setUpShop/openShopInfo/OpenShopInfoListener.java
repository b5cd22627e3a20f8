/*
 * Callback that receives the parsed shop information once the request succeeds.
 */
package com.melrirex.seller.presenter.setUpShop.openShopInfo;

import com.melrirex.seller.model.setUpShop.OpenShopInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenShopInfoListener extends BaseListener {
    /**
     * Called on the main thread, right after onRequestFinish.
     */
    void getData(OpenShopInfoModel openShopInfoModel);
}
