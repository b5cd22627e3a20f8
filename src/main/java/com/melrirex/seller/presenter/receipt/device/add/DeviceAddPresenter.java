/*
 * Contract for adding a device; the result arrives through DeviceAddListener, not a return value.
 */
package com.melrirex.seller.presenter.receipt.device.add;

import com.melrirex.seller.model.receipt.DeviceAddVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 添加设备
 */

public interface DeviceAddPresenter extends BasePresenter{

    void deviceAdd(DeviceAddVo deviceAddVo);
}
