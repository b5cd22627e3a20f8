/*
 * Lets a view submit a field map to create a virtual group-buy order.
 */
package com.melrirex.seller.presenter.group.addVirtualGroup;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GroupVirtualAddPresenter extends BasePresenter {

    void groupVirtualAdd(Map<String, Object> map);
}
