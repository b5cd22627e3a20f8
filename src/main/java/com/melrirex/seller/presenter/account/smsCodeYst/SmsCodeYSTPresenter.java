/*
 * Contract for requesting an SMS code from a map of request options.
 */
package com.melrirex.seller.presenter.account.smsCodeYst;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SmsCodeYSTPresenter extends BasePresenter {
    void getSmsCodeYST(Map<String, Object> options);
}
