/*
 * A view implements this callback to receive the TransferToCloudModel from a transToCloud request.
 */
package com.melrirex.seller.presenter.yst.transfer.transferToCloud;

import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TransferToCloudListener extends BaseListener {
    void getData(TransferToCloudModel model);
}
