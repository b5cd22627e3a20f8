/*
 * Callback for the physical shop list request. getData receives the PhysicalShopListModel returned
 * by the service.
 */
package com.melrirex.seller.presenter.shop.physicalShopList;

import com.melrirex.seller.model.shop.PhysicalShopListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PhysicalShopListListener extends BaseListener {

    void getData(PhysicalShopListModel result);


}
