/*
 * Receives the update result through getData; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.vip.type.update;

import com.melrirex.seller.model.vip.type.VipCardTypeUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardTypeUpdateListener extends BaseListener {
    void getData(VipCardTypeUpdateModel data);
}
