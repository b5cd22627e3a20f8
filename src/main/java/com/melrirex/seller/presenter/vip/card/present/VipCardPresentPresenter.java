/*
 * Contract for sending a VIP card present request from a parameter map, which the implementation
 * passes through HttpUtils.signForObject.
 */
package com.melrirex.seller.presenter.vip.card.present;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VipCardPresentPresenter extends BasePresenter {
    public void vipCardPresent(Map<String, Object> params);
}
