/*
 * Callbacks for the device-status request: BaseListener hooks plus getData with the status model.
 */
package com.melrirex.seller.presenter.receipt.device.status;

import com.melrirex.seller.model.receipt.DeviceStatusModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DeviceStatusListener extends BaseListener {
    void getData(DeviceStatusModel deviceStatusModel);
}
