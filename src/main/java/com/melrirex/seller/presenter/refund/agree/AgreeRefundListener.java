/*
 * Receives the AgreeRefundModel from a successful refund-agree request, alongside BaseListener's
 * hooks.
 */
package com.melrirex.seller.presenter.refund.agree;

import com.melrirex.seller.model.refund.AgreeRefundModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AgreeRefundListener extends BaseListener {
    void getData(AgreeRefundModel agreeRefundModel);
}
