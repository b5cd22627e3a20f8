/*
 * Receives the CreateQrCodeModel on the main thread once onRequestFinish has been called.
 */
package com.melrirex.seller.presenter.shop.createQrCode;

import com.melrirex.seller.model.shop.CreateQrCodeModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 创建二维码
 */
public interface CreateQrCodeListener extends BaseListener {
    void getData(CreateQrCodeModel createQrCodeModel);
}
