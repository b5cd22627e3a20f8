/*
 * Callback for adding a device; getData receives the server reply after onRequestFinish.
 */
package com.melrirex.seller.presenter.receipt.device.add;

import com.melrirex.seller.model.receipt.DeviceAddModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 添加设备
 */

public interface DeviceAddListener extends BaseListener{

    void getData(DeviceAddModel model);
}
