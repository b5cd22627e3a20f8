/*
 * Callback that VipCardDelImple invokes, after onRequestFinish, with the VipCardDelModel when the
 * delete succeeds.
 */
package com.melrirex.seller.presenter.vip.card.del;

import com.melrirex.seller.model.vip.card.VipCardDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardDelListener extends BaseListener {
    public void getData(VipCardDelModel model);
}
