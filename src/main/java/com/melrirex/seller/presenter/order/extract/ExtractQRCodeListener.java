/*
 * Callback for the extract QR code request, receiving the ExtractQRCodeModel after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.order.extract;

import com.melrirex.seller.model.order.ExtractQRCodeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ExtractQRCodeListener extends BaseListener {
    void getData(ExtractQRCodeModel extractQRCodeModel);
}
