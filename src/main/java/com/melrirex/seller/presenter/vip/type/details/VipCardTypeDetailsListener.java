/*
 * Receives the details result through getData; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.vip.type.details;

import com.melrirex.seller.model.vip.type.VipCardTypeDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardTypeDetailsListener extends BaseListener {
    void getData(VipCardTypeDetailsModel data);
}
