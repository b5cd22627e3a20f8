/*
 * Contract for querying, by activity order id and link id, the activity amount.
 */
package com.melrirex.seller.presenter.stock.activity.amount;

import com.melrirex.seller.presenter.BasePresenter;

public interface IsPayActivityAmountPresenter extends BasePresenter {
    void isPayActivityAmount(String activityOrderId,String linkId);
}
