/*
 * Receives the phone bind reply: getData gets the model on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.bindPhone;

import com.melrirex.seller.model.cloud.CloudBindPhoneModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudBindPhoneListener extends BaseListener {

    void getData(CloudBindPhoneModel cloudBindPhoneModel);


}
