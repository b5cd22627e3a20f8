package com.melrirex.seller.presenter.marketing.ecard.refund.agree;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 电子卡券-同意退款
 */
public interface ECardAgreeRefundPresenter extends BasePresenter {

    /**
     * Sends the refund decision for id with shopId and realMoney as given.
     */
    void eCardAgreeRefund(Integer id, String shopId, Double realMoney);

}
