/*
 * Callback for WinUpdateImple. getData receives the update model on the main thread after
 * onRequestFinish, while errors go to showError from BaseListener.
 */
package com.melrirex.seller.presenter.marketing.win.activity.update;

import com.melrirex.seller.model.marketing.win.activity.WinUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.activity.update
 * ClassName: WinUpdateListener
 */
public interface WinUpdateListener extends BaseListener {
    void getData(WinUpdateModel model);
}
