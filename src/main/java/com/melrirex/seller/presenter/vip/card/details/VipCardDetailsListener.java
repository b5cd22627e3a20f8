/*
 * Callback that VipCardDetailsImple invokes, after onRequestFinish, with the VipCardDetailsModel
 * when the details request succeeds.
 */
package com.melrirex.seller.presenter.vip.card.details;

import com.melrirex.seller.model.vip.card.VipCardDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardDetailsListener extends BaseListener {
    public void getData(VipCardDetailsModel model);
}
