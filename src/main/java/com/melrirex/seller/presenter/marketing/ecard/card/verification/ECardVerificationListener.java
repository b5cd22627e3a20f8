/*
 * Receives the verification result; ECardVerificationImple calls getData on the main thread, right
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.verification;

import com.melrirex.seller.model.marketing.ecard.order.ECardVerificationModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 电子卡券-电子卡核销
 */
public interface ECardVerificationListener extends BaseListener {

    void getData(ECardVerificationModel model);

}
