package com.melrirex.seller.presenter.vip.type.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface VipCardTypeDelPresenter extends BasePresenter {
    /**
     * Both id and shopId are passed to the service exactly as given.
     */
    void vipCardTypeDel(Integer id, String shopId);
}
