/*
 * Receives the total-subsidy response model after the amount presenter's request succeeds,
 * delivered on the main thread.
 */
package com.melrirex.seller.presenter.marketing.fifth.amount;

import com.melrirex.seller.model.marketing.fifth.FifthGAmountModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 五折补贴活动总额
 */
public interface FifthGAmountListener extends BaseListener {
    void getData(FifthGAmountModel listFifthGAmountModel);
}
