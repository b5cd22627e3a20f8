/*
 * Contract for querying by shop id, with results coming back through ApplyWeChatApiStateListener.
 */
package com.melrirex.seller.presenter.shop.applyWeChatApiState;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 申请微信支付  查询状态
 */
public interface ApplyWeChatApiStatePresenter extends BasePresenter {
    void applyWeChatApiState(String shopId);
}
