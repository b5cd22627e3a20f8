/*
 * Contract for requesting the e-card list, with the query parameters carried in an ECardListVo
 * object.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.list;

import com.melrirex.seller.model.marketing.ecard.card.ECardListVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ECardListPresenter extends BasePresenter {
    void eCardList(ECardListVo vo);
}
