/*
 * Entry point a view calls to request a store's device list.
 */
package com.melrirex.seller.presenter.receipt.device.list;

import com.melrirex.seller.presenter.BasePresenter;

public interface DeviceListPresenter extends BasePresenter {
    void deviceList(String storeId);
}
