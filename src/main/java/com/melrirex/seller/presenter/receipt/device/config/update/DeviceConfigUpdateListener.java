/*
 * Callback for a device configuration update; getData receives the server's reply model after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.receipt.device.config.update;

import com.melrirex.seller.model.receipt.DeviceConfigUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 更新设备配置
 */

public interface DeviceConfigUpdateListener extends BaseListener{

    void getData(DeviceConfigUpdateModel model);
}
