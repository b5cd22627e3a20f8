/*
 * Entry point for binding a bank card; params are passed to signForObject and then sent.
 */
package com.melrirex.seller.presenter.yst.bankCardBind;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface YstBankCardBindPresenter extends BasePresenter {
    /**
     * 绑定银行卡
     */
    void ystBankCardBind(Map<String, Object> params);
}
