/*
 * Callback for physical shop applications. getData delivers the PhysicalShopApplyModel returned by
 * the platform service.
 */
package com.melrirex.seller.presenter.shop.physicalShopApply;

import com.melrirex.seller.model.shop.PhysicalShopApplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PhysicalShopApplyListener extends BaseListener {

    void getData(PhysicalShopApplyModel result);


}
