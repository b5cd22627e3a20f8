/*
 * Declares the registration call, which takes its fields as a map.
 */
package com.melrirex.seller.presenter.account.customerRegister;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerRegisterPresenter extends BasePresenter {

     void customerRegister(Map<String, Object> map);


}
