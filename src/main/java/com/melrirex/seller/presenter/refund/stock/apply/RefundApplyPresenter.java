package com.melrirex.seller.presenter.refund.stock.apply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 申请退款 for a stock order; the map is the request body.
 */
public interface RefundApplyPresenter extends BasePresenter {
    void refundApply(Map<String, Object> params);
}
