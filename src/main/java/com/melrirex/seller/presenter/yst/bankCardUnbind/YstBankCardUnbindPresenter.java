/*
 * Entry point a view calls to unbind a shop's bank card.
 */
package com.melrirex.seller.presenter.yst.bankCardUnbind;

import com.melrirex.seller.presenter.BasePresenter;

public interface YstBankCardUnbindPresenter extends BasePresenter {
    /**
     * 解绑银行卡
     */
    void ystBankCardUnbind(String shopId);
}
