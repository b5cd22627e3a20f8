/*
 * Contract for submitting an order state change as a map of request parameters.
 */
package com.melrirex.seller.presenter.order.stateChange;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OrderStateChangePresenter extends BasePresenter {
    void orderStateChange(Map<String, Object> params);
}
