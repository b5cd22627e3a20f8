/*
 * Contract for asking that an e-card refund with the given id be refused for a stated reason.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.refuse;

import com.melrirex.seller.presenter.BasePresenter;

public interface ECardRefuseRefundPresenter extends BasePresenter {
    void eCardRefuseRefund(Integer id,String reason);
}
