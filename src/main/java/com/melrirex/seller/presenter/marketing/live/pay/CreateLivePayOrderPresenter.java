/*
 * Contract for creating a live pay order from a CreateLivePayOrderVo, answered through
 * CreateLivePayOrderListener.
 */
package com.melrirex.seller.presenter.marketing.live.pay;

import com.melrirex.seller.model.marketing.live.CreateLivePayOrderVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface CreateLivePayOrderPresenter extends BasePresenter {
    void createLivePayOrder(CreateLivePayOrderVo model);
}
