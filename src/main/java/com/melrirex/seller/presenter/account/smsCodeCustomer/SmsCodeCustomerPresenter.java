package com.melrirex.seller.presenter.account.smsCodeCustomer;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SmsCodeCustomerPresenter extends BasePresenter {
    /**
     * Sends phone and options as given. No signing is applied on this path.
     */
    void smsCodeCustomer(String phone, Map<String, Object> options);
}
