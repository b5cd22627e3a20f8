/*
 * Contract for submitting an edited gift activity; results come back through GiftUpdateListener
 * rather than a return value.
 */
package com.melrirex.seller.presenter.marketing.win.gift.update;

import com.melrirex.seller.model.marketing.win.gift.GiftCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 有礼编辑接口
 */
public interface GiftUpdatePresenter extends BasePresenter {
    void giftUpdate(GiftCreateVo vo);
}
