/*
 * Callback for the pay-order presenter, adding getData for a successful response to the base
 * listener.
 */
package com.melrirex.seller.presenter.stock.payment;

import com.melrirex.seller.model.stock.PayOrderCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PayOrderCreateListener extends BaseListener {
    void getData(PayOrderCreateModel payOrderCreateModel);
}
