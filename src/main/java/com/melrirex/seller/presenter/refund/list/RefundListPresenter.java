/*
 * Starts a refund-list request; both maps reach the service without processing, paramMap first.
 */
package com.melrirex.seller.presenter.refund.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 退款受理
 */

public interface RefundListPresenter extends BasePresenter {
    void refundList(Map<String, Object> paramMap, Map<String, Object> requestMap);
}
