package com.melrirex.seller.presenter.refund.details;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 退款详情
 */

public interface RefundDetailsPresenter extends BasePresenter {
    /**
     * refundId goes to the service unchanged.
     */
    void refundDetails(String refundId);
}
