/*
 * Callback for the e-card list request; it receives the ECardListModel result on success.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.list;

import com.melrirex.seller.model.marketing.ecard.card.ECardListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardListListener extends BaseListener {
    void getData(ECardListModel data);
}
