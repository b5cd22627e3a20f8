/*
 * Entry point a view calls to cancel all of a store's printing.
 */
package com.melrirex.seller.presenter.receipt.order.cancelprint;

import com.melrirex.seller.presenter.BasePresenter;

public interface CancelAllPrintPresenter extends BasePresenter {
    void cancelAllPrint(String storeId);
}
