/*
 * Callback through which the pay-order call delivers its PayOrderCreateModel to the screen that
 * started it.
 */
package com.melrirex.seller.presenter.stock.activity.createpayorder;

import com.melrirex.seller.model.stock.PayOrderCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CreateActivityPayOrderListener extends BaseListener{
    void getData(PayOrderCreateModel model);
}
