package com.melrirex.seller.presenter.vip.type.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface VipCardTypeDetailsPresenter extends BasePresenter {
    /**
     * The id and shopId are forwarded to the service without changes.
     */
    void vipCardTypeDetails(Integer id, String shopId);
}
