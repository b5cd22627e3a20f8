package com.melrirex.seller.presenter.yst.verifyBindBankCard;

import com.melrirex.seller.presenter.BasePresenter;

public interface YstVerifyBankCardPresenter extends BasePresenter {
    /**
     * Sends shopId as given; no parameter map or signing step.
     */
    void ystVerifyBankCard(String shopId);
}
