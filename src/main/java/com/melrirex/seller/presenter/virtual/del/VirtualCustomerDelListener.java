/*
 * This callback receives the delete result: getData gets the VirtualCustomerDelModel on the main
 * thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.virtual.del;

import com.melrirex.seller.model.virtual.VirtualCustomerDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VirtualCustomerDelListener extends BaseListener {
    void getData(VirtualCustomerDelModel data);
}
