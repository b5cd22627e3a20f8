package com.melrirex.seller.presenter.marketing.win.activity.del;

import com.melrirex.seller.model.marketing.win.activity.WinDelModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback contract for deletion; getData receives the delete response model.
 */
public interface WinDelListener extends BaseListener {

    void getData(WinDelModel res);
}
