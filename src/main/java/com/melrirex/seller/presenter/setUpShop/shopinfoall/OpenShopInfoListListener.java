/*
 * Callback for the open shop info list request, adding a data hook to the BaseListener callbacks.
 */
package com.melrirex.seller.presenter.setUpShop.shopinfoall;

import com.melrirex.seller.model.setUpShop.OpenShopInfoListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenShopInfoListListener extends BaseListener {
    void getData(OpenShopInfoListModel model);
}
