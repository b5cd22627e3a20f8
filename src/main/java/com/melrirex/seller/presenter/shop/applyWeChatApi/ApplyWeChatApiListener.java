/*
 * Receives the applyWeChatApi result model on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.shop.applyWeChatApi;

import com.melrirex.seller.model.shop.ApplyWeChatApiModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 申请微信支付
 */
public interface ApplyWeChatApiListener extends BaseListener {
    void getData(ApplyWeChatApiModel applyWeChatApiModel);
}
