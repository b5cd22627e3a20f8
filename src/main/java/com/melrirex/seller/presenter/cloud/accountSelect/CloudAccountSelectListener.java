/*
 * Receives the cloud account query result; getData is called on the main thread right after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.accountSelect;

import com.melrirex.seller.model.cloud.CloudAccountSelectModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 查询云账户
 */
public interface CloudAccountSelectListener extends BaseListener {

    void getData(CloudAccountSelectModel cloudAccountSelectModel);
}
