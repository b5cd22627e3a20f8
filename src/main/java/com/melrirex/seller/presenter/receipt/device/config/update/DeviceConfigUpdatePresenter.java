/*
 * Contract for saving device settings; the outcome arrives through DeviceConfigUpdateListener, not
 * a return value.
 */
package com.melrirex.seller.presenter.receipt.device.config.update;

import com.melrirex.seller.model.receipt.DeviceConfigUpdateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 更新设备配置
 */

public interface DeviceConfigUpdatePresenter extends BasePresenter{

    void deviceConfigUpdate(DeviceConfigUpdateVo deviceConfigUpdateVo);
}
