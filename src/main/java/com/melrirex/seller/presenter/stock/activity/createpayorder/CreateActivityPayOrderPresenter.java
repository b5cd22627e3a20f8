/*
 * Contract for creating an activity pay order from a map of request parameters.
 */
package com.melrirex.seller.presenter.stock.activity.createpayorder;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CreateActivityPayOrderPresenter extends BasePresenter {
    void createActivityPayOrder(Map<String,Object> params);
}
