/*
 * Starts a ystConfirmDeposit request from a parameter map that the caller fills in.
 */
package com.melrirex.seller.presenter.yst.ystConfirmDepositModel;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface YstConfirmDepositPresenter extends BasePresenter {
    void ystConfirmDeposit(Map<String, Object> params);
}
