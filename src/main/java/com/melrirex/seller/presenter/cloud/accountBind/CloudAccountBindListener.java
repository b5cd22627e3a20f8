/*
 * Receives the cloud account bind result through getData; the other callbacks are inherited from
 * BaseListener.
 */
package com.melrirex.seller.presenter.cloud.accountBind;

import com.melrirex.seller.model.cloud.CloudAccountBindModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudAccountBindListener extends BaseListener {
    void getData(CloudAccountBindModel model);
}
