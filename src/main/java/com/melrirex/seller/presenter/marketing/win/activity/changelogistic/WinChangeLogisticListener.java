/*
 * Callback contract for the logistics change; getData receives the server's response model after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.win.activity.changelogistic;

import com.melrirex.seller.model.marketing.win.activity.WinChangeLogisticModel;
import com.melrirex.seller.presenter.BaseListener;

public interface WinChangeLogisticListener extends BaseListener {

    void getData(WinChangeLogisticModel res);
}
