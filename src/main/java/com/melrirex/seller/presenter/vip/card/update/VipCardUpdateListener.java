/*
 * Callback that VipCardUpdateImple invokes, after onRequestFinish, with the VipCardUpdateModel
 * when the update succeeds.
 */
package com.melrirex.seller.presenter.vip.card.update;

import com.melrirex.seller.model.vip.card.VipCardUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardUpdateListener extends BaseListener {
    public void getData(VipCardUpdateModel model);
}
