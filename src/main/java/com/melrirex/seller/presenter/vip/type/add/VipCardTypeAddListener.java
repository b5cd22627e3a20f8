/*
 * Receives the add result through getData; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.vip.type.add;

import com.melrirex.seller.model.vip.type.VipCardTypeAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardTypeAddListener extends BaseListener
{
    void getData(VipCardTypeAddModel data);
}
