/*
 * Callback for the ECard add request, delivering the ECardAddModel through getData.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.add;

import com.melrirex.seller.model.marketing.ecard.card.ECardAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ECardAddListener extends BaseListener{
    void getData(ECardAddModel resultModel);
}
