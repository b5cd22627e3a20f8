/*
 * Contract for requesting one e-card's data by its id.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.data;

import com.melrirex.seller.presenter.BasePresenter;

public interface ECardDataPresenter extends BasePresenter {
    void eCardData(Integer id);
}
