/*
 * Callback for the activity list request; getData receives the WinListModel beside BaseListener's
 * callbacks.
 */
package com.melrirex.seller.presenter.marketing.win.activity.list;

import com.melrirex.seller.model.marketing.win.activity.WinListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface WinListListener extends BaseListener {
    void getData(WinListModel model);
}
