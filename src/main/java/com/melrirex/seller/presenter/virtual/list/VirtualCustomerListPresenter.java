/*
 * This contract requests the virtual customer list from a parameter map and is implemented by
 * VirtualCustomerListImple.
 */
package com.melrirex.seller.presenter.virtual.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VirtualCustomerListPresenter extends BasePresenter {
    void virtualCustomerList(Map<String , Object> map);
}
