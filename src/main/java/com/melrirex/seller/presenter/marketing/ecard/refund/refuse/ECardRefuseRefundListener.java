/*
 * Callback that the e-card refund refusal presenter uses to hand the server's response model to
 * the view.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.refuse;

import com.melrirex.seller.model.marketing.ecard.refund.ECardRefuseRefundModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardRefuseRefundListener extends BaseListener {
    void getData(ECardRefuseRefundModel model);
}
