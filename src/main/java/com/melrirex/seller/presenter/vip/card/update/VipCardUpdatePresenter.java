/*
 * Contract for sending a VIP card update from a parameter map, which the implementation passes
 * through HttpUtils.signForObject.
 */
package com.melrirex.seller.presenter.vip.card.update;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VipCardUpdatePresenter extends BasePresenter {
    public void vipCardUpdate(Map<String, Object> params);
}
