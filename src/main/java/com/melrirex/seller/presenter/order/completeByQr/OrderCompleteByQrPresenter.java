/*
 * Presenter contract for completing an order by QR from a parameter map.
 */
package com.melrirex.seller.presenter.order.completeByQr;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OrderCompleteByQrPresenter extends BasePresenter {

    void orderCompleteByQr(Map<String, Object> params);
}
