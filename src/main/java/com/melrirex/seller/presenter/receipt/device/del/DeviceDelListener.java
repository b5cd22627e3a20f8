/*
 * Callback for deleting a device; getData receives the reply after onRequestFinish.
 */
package com.melrirex.seller.presenter.receipt.device.del;

import com.melrirex.seller.model.receipt.DeviceDelModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 删除打印设备
 */

public interface DeviceDelListener extends BaseListener{

    void getData(DeviceDelModel model);
}
