/*
 * Contract for updating an order's image from an order id and an invoice.
 */
package com.melrirex.seller.presenter.order.updateimg;

import com.melrirex.seller.presenter.BasePresenter;

public interface OrderUpdateImgPresenter extends BasePresenter {
    void orderUpdateImg(String orderId, String invoice);
}
