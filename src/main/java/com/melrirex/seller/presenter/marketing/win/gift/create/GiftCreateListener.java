/*
 * Receives the created gift model from GiftCreateImple on the main thread. The start, finish and
 * error callbacks are inherited from BaseListener.
 */
package com.melrirex.seller.presenter.marketing.win.gift.create;

import com.melrirex.seller.model.marketing.win.gift.GiftCreateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Package:   com.melrirex.seller.presenter.marketing.win.gift.create
 * ClassName: GiftCreateListener
 * Description: 回调监听
 */
public interface GiftCreateListener extends BaseListener {
    void getData(GiftCreateModel model);
}
