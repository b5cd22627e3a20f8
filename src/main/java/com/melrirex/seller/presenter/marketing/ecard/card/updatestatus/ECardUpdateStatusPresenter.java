/*
 * Contract for changing an e-card's status, given its id and the new status string.
 */
package com.melrirex.seller.presenter.marketing.ecard.card.updatestatus;

import com.melrirex.seller.presenter.BasePresenter;

public interface ECardUpdateStatusPresenter extends BasePresenter {
    void eCardUpdateStatus(Integer id, String status);
}
