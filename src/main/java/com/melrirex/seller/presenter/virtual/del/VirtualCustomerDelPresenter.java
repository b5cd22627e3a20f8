/*
 * This contract starts a virtual customer delete request from a parameter map and is implemented
 * by VirtualCustomerDelImple.
 */
package com.melrirex.seller.presenter.virtual.del;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VirtualCustomerDelPresenter extends BasePresenter {
    void virtualCustomerDel(Map<String , Object> map);
}
