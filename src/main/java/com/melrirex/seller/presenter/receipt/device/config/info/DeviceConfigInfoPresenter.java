/*
 * Contract for loading one device's configuration; results reach DeviceConfigInfoListener.
 */
package com.melrirex.seller.presenter.receipt.device.config.info;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 获取设备配置信息
 */

public interface DeviceConfigInfoPresenter extends BasePresenter{

    void deviceConfigInfo(String deviceId);
}
