/*
 * Callback for the device configuration lookup; getData gets the model once loading has finished.
 */
package com.melrirex.seller.presenter.receipt.device.config.info;

import com.melrirex.seller.model.receipt.DeviceConfigInfoMoel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 获取设备配置信息
 */

public interface DeviceConfigInfoListener extends BaseListener{

    void getData(DeviceConfigInfoMoel model);
}
