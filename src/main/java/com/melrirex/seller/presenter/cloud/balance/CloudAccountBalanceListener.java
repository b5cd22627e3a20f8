/*
 * Receives account information through getData, on the main thread, once onRequestFinish has run.
 */
package com.melrirex.seller.presenter.cloud.balance;

import com.melrirex.seller.model.cloud.CloudAccountBalanceModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 获取账户信息
 */
public interface CloudAccountBalanceListener extends BaseListener {

    void getData(CloudAccountBalanceModel cloudAccountBalanceModel);
}
