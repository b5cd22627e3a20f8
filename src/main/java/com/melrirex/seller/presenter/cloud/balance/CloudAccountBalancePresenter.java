/*
 * Starts the account information request; the passed map goes through HttpUtils.signForObject
 * before sending.
 */
package com.melrirex.seller.presenter.cloud.balance;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 获取账户信息
 */
public interface CloudAccountBalancePresenter extends BasePresenter {

    void cloudAccountBalance(Map<String, Object> params);

}
