/*
 * This contract starts a virtual customer create request from a parameter map and is implemented
 * by VirtualCustomerCreateImple.
 */
package com.melrirex.seller.presenter.virtual.create;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VirtualCustomerCreatePresenter extends BasePresenter {
    void virtualCustomerCreate(Map<String , Object> map);
}
