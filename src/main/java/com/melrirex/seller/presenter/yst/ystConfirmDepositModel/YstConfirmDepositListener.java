/*
 * A view-side callback that receives the YstConfirmDepositModel from a ystConfirmDeposit request.
 */
package com.melrirex.seller.presenter.yst.ystConfirmDepositModel;

import com.melrirex.seller.model.yst.YstConfirmDepositModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstConfirmDepositListener extends BaseListener {
    void getData(YstConfirmDepositModel model);
}
