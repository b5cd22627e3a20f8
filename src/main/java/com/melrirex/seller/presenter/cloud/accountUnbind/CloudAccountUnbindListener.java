/*
 * Receives the unbind response via getData, on the main thread, after onRequestFinish has already
 * been called.
 */
package com.melrirex.seller.presenter.cloud.accountUnbind;

import com.melrirex.seller.model.cloud.CloudAccountUnbindModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 解绑定
 */
public interface CloudAccountUnbindListener extends BaseListener {

    void getData(CloudAccountUnbindModel cloudAccountUnbindModel);
}
