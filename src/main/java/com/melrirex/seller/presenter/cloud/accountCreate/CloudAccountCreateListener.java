/*
 * Receives the cloud account create result through getData; the other callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.cloud.accountCreate;

import com.melrirex.seller.model.cloud.CloudAccountCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudAccountCreateListener extends BaseListener {
    void getData(CloudAccountCreateModel model);
}
