/*
 * Callbacks for the order-pay request; only getData is declared here, while the start, finish and
 * error callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.cloud.accountPayOrderCreate;

import com.melrirex.seller.model.cloud.CloudAccountPayOrderCreateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 订单支付接口
 */
public interface CloudAccountPayOrderCreateListener extends BaseListener {

    void getData(CloudAccountPayOrderCreateModel cloudAccountPayOrderCreateModel);
}
