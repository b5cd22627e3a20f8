/*
 * Callback for the configured-rules lookup; getData receives the reply model after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.receipt.config.info;

import com.melrirex.seller.model.receipt.ReceiptConfigInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 获取已配置打印规则
 */

public interface ReceiptConfigInfoListener extends BaseListener{

    void getData(ReceiptConfigInfoModel model);
}
