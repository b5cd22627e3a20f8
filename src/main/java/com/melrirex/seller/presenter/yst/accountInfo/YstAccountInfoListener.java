/*
 * This callback receives account information: getData gets the YstAccountInfoModel on the main
 * thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.accountInfo;

import com.melrirex.seller.model.yst.YstAccountInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstAccountInfoListener extends BaseListener {
    void getData(YstAccountInfoModel data);
}
