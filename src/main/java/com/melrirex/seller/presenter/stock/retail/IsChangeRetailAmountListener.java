/*
 * Callback for the retail-amount check; getData receives the IsChangeRetailAmountModel from a
 * successful call.
 */
package com.melrirex.seller.presenter.stock.retail;

import com.melrirex.seller.model.stock.IsChangeRetailAmountModel;
import com.melrirex.seller.presenter.BaseListener;

public interface IsChangeRetailAmountListener extends BaseListener {
    void getData(IsChangeRetailAmountModel isChangeRetailAmountModel);
}
