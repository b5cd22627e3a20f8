/*
 * This callback receives the auth result: getData gets the YstAuthModel on the main thread, after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.auth;

import com.melrirex.seller.model.yst.YstAuthModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstAuthListener extends BaseListener {
    void getData(YstAuthModel data);
}
