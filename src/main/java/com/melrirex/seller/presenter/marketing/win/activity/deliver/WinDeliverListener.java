package com.melrirex.seller.presenter.marketing.win.activity.deliver;

import com.melrirex.seller.model.marketing.win.activity.WinDeliverModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback contract for delivery; getData receives the deliver response model on the main thread.
 */
public interface WinDeliverListener extends BaseListener {

    void getData(WinDeliverModel res);
}
