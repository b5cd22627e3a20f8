/*
 * Receives the unbind reply: getData gets the model on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.bankCardUnbind;

import com.melrirex.seller.model.cloud.CloudBankCardUnbindModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudBankCardUnbindListener extends BaseListener {

    void getData(CloudBankCardUnbindModel cloudBankCardUnbindModel);


}
