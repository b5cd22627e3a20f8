/*
 * Callback through which the payment-opening presenter delivers the OpenPayModel response to its
 * view.
 */
package com.melrirex.seller.presenter.mer.openPay;

import com.melrirex.seller.model.mer.OpenPayModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OpenPayListener extends BaseListener {
    void getData(OpenPayModel openPayModel);
}
