/*
 * Contract for issuing the e-card delete request for a given id.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface ECardDelPresenter extends BasePresenter {
    void eCardDel(Integer id);
}
