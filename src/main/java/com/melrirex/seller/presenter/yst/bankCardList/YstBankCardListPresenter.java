/*
 * Entry point a view calls to fetch one shop's bank cards.
 */
package com.melrirex.seller.presenter.yst.bankCardList;

import com.melrirex.seller.presenter.BasePresenter;

public interface YstBankCardListPresenter extends BasePresenter {
    /**
     * 获取银行卡列表
     */
    void ystBankCardList(String shopId);
}
