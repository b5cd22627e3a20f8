/*
 * Contract for sending an e-card update, using the ECardAddVo type as its input.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.update;

import com.melrirex.seller.model.marketing.ecard.card.ECardAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ECardUpdatePresenter extends BasePresenter {
    void eCardUpdate(ECardAddVo vo);
}
