/*
 * Receives the apply reply: getData gets the model on the main thread, right after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.cloud.bankCardApply;

import com.melrirex.seller.model.cloud.CloudBankCardApplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudBankCardApplyListener extends BaseListener {

    void getData(CloudBankCardApplyModel cloudBankCardApplyModel);


}
