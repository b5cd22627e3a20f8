/*
 * Receives the parsed deposit response on the main thread, right after the presenter calls
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.deposit;

import com.melrirex.seller.model.yst.YstDepositModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 云商通- 充值 监听
 *
 */
public interface YstDepositListener extends BaseListener {
    void getData(YstDepositModel resultModel);
}
