/*
 * Declares the send-message request, which takes its parameters as a map that the implementation
 * signs before sending.
 */
package com.melrirex.seller.presenter.yst.sendMessage;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 云商通- 发送短信 接口类
 *
 */
public interface YstSendMessagePresenter extends BasePresenter {
    void ystSendMessage(Map<String, Object> map);
}
