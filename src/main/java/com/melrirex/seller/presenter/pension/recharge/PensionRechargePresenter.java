/*
 * Contract for the pension recharge request; pensionRecharge takes a single params map.
 */
package com.melrirex.seller.presenter.pension.recharge;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PensionRechargePresenter extends BasePresenter {
    void pensionRecharge(Map<String, Object> params);
}
