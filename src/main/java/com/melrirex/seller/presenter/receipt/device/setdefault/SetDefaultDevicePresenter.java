/*
 * Entry point a view calls to make a device the shop's default.
 */
package com.melrirex.seller.presenter.receipt.device.setdefault;

import com.melrirex.seller.presenter.BasePresenter;

public interface SetDefaultDevicePresenter extends BasePresenter {
    void setDefaultDevice(String shopId, String machineCode);
}
