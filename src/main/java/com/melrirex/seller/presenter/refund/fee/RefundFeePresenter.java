/*
 * Starts a refund-amount request; the implementation runs HttpUtils.signForObject on the map
 * first.
 */
package com.melrirex.seller.presenter.refund.fee;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 获取退款金额
 */

public interface RefundFeePresenter extends BasePresenter {
    void refundFee(Map<String, Object> params);
}
