package com.melrirex.seller.presenter.order.logistics;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 物流详情
 *
 */

public interface LogisticsPresenter extends BasePresenter {
    /**
     * Requests logistics details for orderNo; results arrive through LogisticsListener.
     */
    void logistics(String orderNo);
}
