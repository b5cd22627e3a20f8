/*
 * Callbacks for setting the default device: BaseListener hooks plus getData with the reply model.
 */
package com.melrirex.seller.presenter.receipt.device.setdefault;

import com.melrirex.seller.model.receipt.SetDefaultDeviceModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SetDefaultDeviceListener extends BaseListener {
    void getData(SetDefaultDeviceModel setDefaultDeviceModel);
}
