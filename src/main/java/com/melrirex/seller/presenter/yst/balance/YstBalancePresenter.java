/*
 * Entry point a view calls to start a balance request for one shop.
 */
package com.melrirex.seller.presenter.yst.balance;

import com.melrirex.seller.presenter.BasePresenter;

public interface YstBalancePresenter extends BasePresenter {
    /**
     * 获取余额
     */
    void ystBalance(String shopId);
}
