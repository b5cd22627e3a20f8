/*
 * Starts cancelling the supply order named by orderId.
 */
package com.melrirex.seller.presenter.stock.order.cancel;

import com.melrirex.seller.presenter.BasePresenter;

public interface StockCancelOrderPresenter extends BasePresenter {

    void stockCancelOrder(String orderId);
}
