/*
 * Auth callbacks: getData gets the response model on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.auth;

import com.melrirex.seller.model.cloud.CloudAuthModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 云账户认证
 */
public interface CloudAuthListener extends BaseListener {

    void getData(CloudAuthModel cloudAuthModel);
}
