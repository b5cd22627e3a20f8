/*
 * A view implements this to receive the TransferToCloudModel, with progress and error hooks
 * inherited from BaseListener.
 */
package com.melrirex.seller.presenter.yst.transfer.activity;

import com.melrirex.seller.model.yst.TransferToCloudModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TransferActivityToCloudListener extends BaseListener {
    void getData(TransferToCloudModel model);
}
