/*
 * Callback that VipCardPresentImple invokes, after onRequestFinish, with the VipCardPresentModel
 * when the present request succeeds.
 */
package com.melrirex.seller.presenter.vip.card.present;

import com.melrirex.seller.model.vip.card.VipCardPresentModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardPresentListener extends BaseListener {
    public void getData(VipCardPresentModel model);
}
