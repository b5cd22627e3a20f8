/*
 * Contract for adding an ECard from an ECardAddVo request object.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.add;

import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ECardAddPresenter extends BasePresenter {
    void eCardAdd(ECardAddVo params);
}
