package com.melrirex.seller.presenter.order.complete;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 订单核销: the map is signed, then sent as query parameters.
 */
public interface OrderCompletePresenter extends BasePresenter {
    void orderComplete(Map<String, Object> params);
}
