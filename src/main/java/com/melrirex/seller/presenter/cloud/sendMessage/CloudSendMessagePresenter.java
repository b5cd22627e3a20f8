/*
 * Declares cloudSendMessage, which CloudSendMessageImple implements by sending the given map to
 * the cloud account service.
 */
package com.melrirex.seller.presenter.cloud.sendMessage;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudSendMessagePresenter extends BasePresenter {
    /**
     * 云账户发送消息
     */
    void cloudSendMessage(Map<String, Object> params);
}
