/*
 * Gets the delete result from GiftDelImple on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.win.gift.del;

import com.melrirex.seller.model.marketing.win.gift.GiftDelModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @description 回调监听
 */
public interface GiftDelListener extends BaseListener {
    void getData(GiftDelModel model);
}
