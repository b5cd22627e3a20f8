/*
 * Callback for the e-card update request; it receives the ECardUpdateModel result on success.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.update;

import com.melrirex.seller.model.marketing.ecard.card.ECardUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardUpdateListener extends BaseListener {
    void getData(ECardUpdateModel data);
}
