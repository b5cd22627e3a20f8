/*
 * Extends the inherited start, finish and error callbacks with one receiving the account creation
 * model.
 */
package com.melrirex.seller.presenter.store.accountCreate;

import com.melrirex.seller.model.cloud.CloudAccountCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudAccountCreateListener extends BaseListener {
    void getData(CloudAccountCreateModel model);
}
