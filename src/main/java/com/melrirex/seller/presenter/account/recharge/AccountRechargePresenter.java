/*
 * Contract for starting a recharge from a map of request parameters.
 */
package com.melrirex.seller.presenter.account.recharge;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface AccountRechargePresenter extends BasePresenter {
    void recharge(Map<String, Object> options);
}
