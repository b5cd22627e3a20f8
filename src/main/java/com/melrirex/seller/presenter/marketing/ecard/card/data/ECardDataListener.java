/*
 * Callback for the e-card data request; it receives the loaded ECardDataModel on success.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.data;

import com.melrirex.seller.model.marketing.ecard.card.ECardDataModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardDataListener extends BaseListener {
    void getData(ECardDataModel data);
}
