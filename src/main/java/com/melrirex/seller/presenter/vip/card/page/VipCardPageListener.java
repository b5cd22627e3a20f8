/*
 * Callback that VipCardPageImple invokes, after onRequestFinish, with the VipCardPageModel when
 * the page request succeeds.
 */
package com.melrirex.seller.presenter.vip.card.page;

import com.melrirex.seller.model.vip.card.VipCardPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardPageListener extends BaseListener {
    public void getData(VipCardPageModel model);
}
