/*
 * Receives the agree-refund reply; ECardAgreeRefundImple calls getData on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.agree;

import com.melrirex.seller.model.marketing.ecard.refund.ECardAgreeRefundModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 电子卡券-同意退款
 */
public interface ECardAgreeRefundListener extends BaseListener {
    void getData(ECardAgreeRefundModel model);
}
