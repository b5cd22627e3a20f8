/*
 * Callback that receives the SmsCodeYSTModel once the SMS code request succeeds.
 */
package com.melrirex.seller.presenter.account.smsCodeYst;

import com.melrirex.seller.model.account.SmsCodeYSTModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SmsCodeYSTListener extends BaseListener {
    void getData(SmsCodeYSTModel model);
}
