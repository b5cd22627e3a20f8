/*
 * Contract for starting one verification request by id, implemented by ECardVerificationImple.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.verification;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 电子卡券-电子卡核销
 */
public interface ECardVerificationPresenter extends BasePresenter{

    void eCardVerification(Integer id);

}
