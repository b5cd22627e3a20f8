/*
 * Contract for deleting one device, identified by store id and device id.
 */
package com.melrirex.seller.presenter.receipt.device.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 删除打印设备
 */

public interface DeviceDelPresenter extends BasePresenter{

    void deviceDel(String storeId,String deviceId);
}
