/*
 * Contract for applying for a stock refund, with every request field carried in a map.
 */
package com.melrirex.seller.presenter.stock.applyRefund;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockApplyRefundPresenter extends BasePresenter {
    /**
     * 申请退款
     *
     * @param params
     */
    void stockApplyRefund(Map<String, Object> params);
}
