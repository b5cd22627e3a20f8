/*
 * Contract for submitting an SMS recharge request whose fields are given in a map.
 */
package com.melrirex.seller.presenter.shortMessage.recharge;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 短信充值
 */

public interface ShortMessageRechargePresenter extends BasePresenter{

    void shortMessageRecharge(Map<String, Object> map);
}
