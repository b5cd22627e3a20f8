/*
 * Callback for the pension recharge request; getData receives the PensionRechargeModel once the
 * call succeeds.
 */
package com.melrirex.seller.presenter.pension.recharge;

import com.melrirex.seller.model.pension.PensionRechargeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface PensionRechargeListener extends BaseListener {
    void getData(PensionRechargeModel model);
}
