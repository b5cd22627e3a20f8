/*
 * Receives the bind reply: getData gets the model on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.bankCardBind;

import com.melrirex.seller.model.cloud.CloudBankCardBindModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudBankCardBindListener extends BaseListener {

    void getData(CloudBankCardBindModel cloudBankCardBindModel);


}
