/*
 * Receives the page result through getData; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.vip.type.page;

import com.melrirex.seller.model.vip.type.VipCardTypePageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface VipCardTypePageListener extends BaseListener {
    void getData(VipCardTypePageModel data);
}
