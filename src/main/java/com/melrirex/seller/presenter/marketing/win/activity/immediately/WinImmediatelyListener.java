/*
 * Callback for the immediate-listing request; getData receives the WinImmediatelyModel reply
 * beside BaseListener's callbacks.
 */
package com.melrirex.seller.presenter.marketing.win.activity.immediately;

import com.melrirex.seller.model.marketing.win.activity.WinImmediatelyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface WinImmediatelyListener extends BaseListener {
    void getData(WinImmediatelyModel model);
}
