/*
 * Contract for sending a customer lookup-by-phone request from a map of request fields.
 */
package com.melrirex.seller.presenter.account.findCustomerInfoByPhone;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface FindCustomerInfoByPhonePresenter extends BasePresenter {
    void findCustomerInfoByPhone(Map<String, Object> map);
}
