/*
 * Callback for WinRecordImple: getData receives the model on the main thread, right after
 * onRequestFinish from BaseListener.
 */
package com.melrirex.seller.presenter.marketing.win.activity.record;

import com.melrirex.seller.model.marketing.win.activity.WinRecordModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.activity.record
 * ClassName: WinRecordListener
 */
public interface WinRecordListener extends BaseListener {
    void getData(WinRecordModel bean);
}
