/*
 * Callback for creating a live pay order, adding getData for the returned CreateLivePayOrderModel.
 */
package com.melrirex.seller.presenter.marketing.live.pay;

import com.melrirex.seller.model.marketing.live.CreateLivePayOrderModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CreateLivePayOrderListener extends BaseListener {
    void getData(CreateLivePayOrderModel model);
}
