/*
 * Presenter contract requesting an extract QR code by check number and store id.
 */
package com.melrirex.seller.presenter.order.extract;

import com.melrirex.seller.presenter.BasePresenter;

public interface ExtractQRCodePresenter extends BasePresenter {
    void extractQRCode(String checkNumber,String storeId);
}
