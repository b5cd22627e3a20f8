/*
 * Callback for the app API SMS code request; getData receives a SmsCodeCustomerModel.
 */
package com.melrirex.seller.presenter.other.smsCode;

import com.melrirex.seller.model.account.SmsCodeCustomerModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SmsCodeListener extends BaseListener {
    void getData(SmsCodeCustomerModel model);
}
