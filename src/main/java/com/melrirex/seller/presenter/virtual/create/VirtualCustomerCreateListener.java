/*
 * This callback receives the create result: getData gets the emitted VirtualCustomerCreateModel on
 * the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.virtual.create;

import com.melrirex.seller.model.virtual.VirtualCustomerCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VirtualCustomerCreateListener extends BaseListener {
    void getData(VirtualCustomerCreateModel data);
}
