/*
 * Contract for starting the getSmsCodeYST request from a parameter map.
 */
package com.melrirex.seller.presenter.store.smsCodeYst;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SmsCodeYSTPresenter extends BasePresenter {
    void getSmsCodeYST(Map<String, Object> map);
}
