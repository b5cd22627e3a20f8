/*
 * Adds a callback receiving the SmsCodeYSTModel to the inherited start, finish and error
 * callbacks.
 */
package com.melrirex.seller.presenter.store.smsCodeYst;

import com.melrirex.seller.model.account.SmsCodeYSTModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SmsCodeYSTListener extends BaseListener {
    void getData(SmsCodeYSTModel model);
}
