package com.melrirex.seller.presenter.account.smsCodeCustomer;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SmsCodeCustomerPresenter extends BasePresenter {
    /**
     * Sends messageTemp and options as given. No signing is applied on this path.
     */
    void smsCodeCustomer(String messageTemp, Map<String, Object> options);
}
