package com.melrirex.seller.presenter.receipt.config.info;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 获取已配置打印规则
 */

public interface ReceiptConfigInfoPresenter extends BasePresenter{

    /**
     * Starts the lookup for providerId; the result arrives through the listener.
     */
    void receiptConfigInfo(String providerId);
}
