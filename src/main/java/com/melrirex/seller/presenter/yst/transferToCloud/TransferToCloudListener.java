/*
 * Callback that receives the TransferToCloudModel result in addition to BaseListener's callbacks.
 */
package com.melrirex.seller.presenter.yst.transferToCloud;

import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TransferToCloudListener extends BaseListener{
    void getData(TransferToCloudModel transferToCloudModel);
}
