/*
 * Contract for starting a customer login from a map of request parameters.
 */
package com.melrirex.seller.presenter.account.customer.customerLogin;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerLoginPresenter extends BasePresenter {

    void customerLogin(Map<String,Object> params);

}
