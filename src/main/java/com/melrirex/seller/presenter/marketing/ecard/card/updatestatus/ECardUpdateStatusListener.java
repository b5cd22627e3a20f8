/*
 * Callback for the e-card status change request; it receives the ECardUpdateStatusModel result on
 * success.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.updatestatus;

import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateStatusModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardUpdateStatusListener extends BaseListener {
    void getData(ECardUpdateStatusModel data);
}
