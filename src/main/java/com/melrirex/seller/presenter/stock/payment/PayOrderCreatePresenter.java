/*
 * Contract for starting a pay-order creation from a map of request parameters.
 */
package com.melrirex.seller.presenter.stock.payment;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PayOrderCreatePresenter extends BasePresenter {
    void payOrderCreate(Map<String, Object> map);
}
