/*
 * Callback contract for the device-list request: BaseListener hooks plus getData for the result.
 */
package com.melrirex.seller.presenter.receipt.device.list;

import com.melrirex.seller.model.receipt.DeviceListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DeviceListListener extends BaseListener {
    void getData(DeviceListModel deviceListModel);
}
