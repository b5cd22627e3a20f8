/*
 * Contract for sending a customer registration request from a map of request fields.
 */
package com.melrirex.seller.presenter.account.customer.customerRegister;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerRegisterPresenter extends BasePresenter {
    void customerRegister(Map<String, Object> map);
}
