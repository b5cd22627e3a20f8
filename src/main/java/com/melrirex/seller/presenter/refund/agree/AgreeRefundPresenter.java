/*
 * Starts a refund-agree request; the implementation runs HttpUtils.signForObject on requestMap
 * first.
 */
package com.melrirex.seller.presenter.refund.agree;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface AgreeRefundPresenter extends BasePresenter {
    void agreeRefund(Map<String, Object> requestMap);
}
