/*
 * Declares the WeChat binding call, which takes the request fields as a map and reports back
 * through the matching listener.
 */
package com.melrirex.seller.presenter.account.customerBindWeChat;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerBindWeChatPresenter extends BasePresenter {
    /**
     * 微信绑定
     * @param map params
     */
    void customerBindWeChat(Map<String, Object> map);
}
