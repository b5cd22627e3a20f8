/*
 * Receives the parsed send-message response on the main thread, after the presenter has called
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.sendMessage;

import com.melrirex.seller.model.yst.YstSendMessageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 云商通- 发送短信 监听
 *
 */
public interface YstSendMessageListener extends BaseListener {
    void getData(YstSendMessageModel resultModel);
}
