/*
 * Receives the delete result through getData; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.vip.type.del;

import com.melrirex.seller.model.vip.type.VipCardTypeDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardTypeDelListener extends BaseListener {
    void getData(VipCardTypeDelModel data);
}
