/*
 * Entry point a screen calls with the order-pay parameters, which go through
 * HttpUtils.signForObject before sending.
 */
package com.melrirex.seller.presenter.cloud.accountPayOrderCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 订单支付接口
 */
public interface CloudAccountPayOrderCreatePresenter extends BasePresenter {

    void cloudAccountPayOrderCreate(Map<String, Object> params);

}
