/*
 * Gets the gift list model from GiftListImple on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.win.gift.list;

import com.melrirex.seller.model.marketing.win.gift.GiftListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @description 回调监听
 */
public interface GiftListListener extends BaseListener {
    void getData(GiftListModel model);
}
