/*
 * Contract for requesting a single VIP card's details by id, implemented by VipCardDetailsImple.
 */
package com.melrirex.seller.presenter.vip.card.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface VipCardDetailsPresenter extends BasePresenter {
    public void vipCardDetails(String id);
}
