/*
 * Entry point a view calls to ask for one device's status in a store.
 */
package com.melrirex.seller.presenter.receipt.device.status;

import com.melrirex.seller.presenter.BasePresenter;

public interface DeviceStatusPresenter extends BasePresenter {
    void deviceStatus(String machineCode, String storeId);
}
