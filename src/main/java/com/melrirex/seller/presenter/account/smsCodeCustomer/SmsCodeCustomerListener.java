/*
 * Callback that receives the SmsCodeCustomerModel returned after a customer SMS code request
 * succeeds.
 */
package com.melrirex.seller.presenter.account.smsCodeCustomer;

import com.melrirex.seller.model.account.SmsCodeCustomerModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SmsCodeCustomerListener extends BaseListener {
    void getData(SmsCodeCustomerModel model);
}
