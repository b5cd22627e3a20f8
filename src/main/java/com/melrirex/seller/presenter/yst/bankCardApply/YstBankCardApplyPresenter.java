/*
 * Entry point for a bank card application; the implementation passes params to signForObject and
 * sends them.
 */
package com.melrirex.seller.presenter.yst.bankCardApply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface YstBankCardApplyPresenter extends BasePresenter {
    /**
     * 绑定银行卡申请
     */
    void ystBankCardApply(Map<String, Object> params);
}
