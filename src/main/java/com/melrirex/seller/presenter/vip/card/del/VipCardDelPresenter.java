/*
 * Contract for starting a VIP card delete by id, implemented by VipCardDelImple.
 */
package com.melrirex.seller.presenter.vip.card.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface VipCardDelPresenter extends BasePresenter {
    public void vipCardDel(String id);
}
