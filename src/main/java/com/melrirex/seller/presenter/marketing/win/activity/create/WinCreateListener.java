package com.melrirex.seller.presenter.marketing.win.activity.create;

import com.melrirex.seller.model.marketing.win.activity.WinCreateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback contract for activity creation; getData receives the create response on the main
 * thread.
 */
public interface WinCreateListener extends BaseListener {

    void getData(WinCreateModel res);
}
