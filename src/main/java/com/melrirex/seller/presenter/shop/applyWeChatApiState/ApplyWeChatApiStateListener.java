/*
 * Receives the applyWeChatStateApi result model on the main thread, just after onRequestFinish is
 * called.
 */
package com.melrirex.seller.presenter.shop.applyWeChatApiState;

import com.melrirex.seller.model.shop.ApplyWeChatApiStateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 申请微信支付
 */
public interface ApplyWeChatApiStateListener extends BaseListener {
    void getData(ApplyWeChatApiStateModel applyWeChatApiStateModel);
}
