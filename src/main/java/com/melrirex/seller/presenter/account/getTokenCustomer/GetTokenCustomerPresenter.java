/*
 * Declares getTokenCustomer, whose map is sent as the store service's getTokenCustomer request.
 */
package com.melrirex.seller.presenter.account.getTokenCustomer;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GetTokenCustomerPresenter extends BasePresenter {
    void getTokenCustomer(Map<String,Object> obj);
}
