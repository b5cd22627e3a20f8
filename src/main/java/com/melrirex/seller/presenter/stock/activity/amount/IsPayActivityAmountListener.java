/*
 * Callback the amount query uses to hand its IsPayActivityAmountModel result to the caller.
 */
package com.melrirex.seller.presenter.stock.activity.amount;

import com.melrirex.seller.model.stock.IsPayActivityAmountModel;
import com.melrirex.seller.presenter.BaseListener;

public interface IsPayActivityAmountListener extends BaseListener{
    void getData(IsPayActivityAmountModel model);
}
