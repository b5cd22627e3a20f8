/*
 * Declares the deposit request, which takes its parameters as a map that the implementation signs
 * and sends.
 */
package com.melrirex.seller.presenter.yst.deposit;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 云商通- 充值 接口类
 *
 */
public interface YstDepositPresenter extends BasePresenter {
    void ystDeposit(Map<String, Object> map);
}
