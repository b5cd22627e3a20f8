/*
 * This callback receives the list result: getData gets the VirtualCustomerListModel on the main
 * thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.virtual.list;

import com.melrirex.seller.model.virtual.VirtualCustomerListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VirtualCustomerListListener extends BaseListener {
    void getData(VirtualCustomerListModel data);
}
