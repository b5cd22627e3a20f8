/*
 * Callback contract for the send-message request: getData receives the CloudSendMessageModel, and
 * start, finish and error come from BaseListener.
 */
package com.melrirex.seller.presenter.cloud.sendMessage;

import com.melrirex.seller.model.cloud.CloudSendMessageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CloudSendMessageListener extends BaseListener {
    /**
     * 加载数据
     * @param model
     */
    void getData(CloudSendMessageModel model);

}
