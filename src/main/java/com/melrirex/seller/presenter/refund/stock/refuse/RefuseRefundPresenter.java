/*
 * Contract for sending a refuse-refund request from a caller-built parameter map.
 */
package com.melrirex.seller.presenter.refund.stock.refuse;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface RefuseRefundPresenter extends BasePresenter {
    void refuseRefund(Map<String, Object> map);
}
