/*
 * Receives the QR order completion result; OrderCompleteByQrImple calls getData on the main thread
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.order.completeByQr;

import com.melrirex.seller.model.order.OrderCompleteByQrModel;
import com.melrirex.seller.presenter.BaseListener;

public interface OrderCompleteByQrListener extends BaseListener {

    void getData(OrderCompleteByQrModel orderCompleteByQrModel);
}
