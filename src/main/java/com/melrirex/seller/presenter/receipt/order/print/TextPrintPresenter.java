/*
 * Starts a request for the print data of one order id.
 */
package com.melrirex.seller.presenter.receipt.order.print;

import com.melrirex.seller.presenter.BasePresenter;

public interface TextPrintPresenter extends BasePresenter {
    void TextPrint(String orderId);
}
