/*
 * Callback for the e-card delete request; it receives the ECardDelModel result on success.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.del;

import com.melrirex.seller.model.marketing.ecard.card.ECardDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardDelListener extends BaseListener {
    void getData(ECardDelModel data);
}
