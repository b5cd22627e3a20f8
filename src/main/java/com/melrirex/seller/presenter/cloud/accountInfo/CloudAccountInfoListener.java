/*
 * Receives the cloud account info result through getData; the other callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.cloud.accountInfo;

import com.melrirex.seller.model.cloud.CloudAccountInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudAccountInfoListener extends BaseListener {
    void getData(CloudAccountInfoModel model);
}
