/*
 * Callback for the details request: getData receives the WinDetailsModel, beside BaseListener's
 * request callbacks.
 */
package com.melrirex.seller.presenter.marketing.win.activity.details;

import com.melrirex.seller.model.marketing.win.activity.WinDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface WinDetailsListener extends BaseListener {
    void getData(WinDetailsModel model);
}
