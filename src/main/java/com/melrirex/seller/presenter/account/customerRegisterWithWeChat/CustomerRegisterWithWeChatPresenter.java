/*
 * Declares the WeChat registration call, whose request fields are passed as one map to the
 * matching presenter implementation.
 */
package com.melrirex.seller.presenter.account.customerRegisterWithWeChat;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerRegisterWithWeChatPresenter extends BasePresenter {
    /**
     * 微信帐号注册
     * @param map params
     */
     void customerRegisterWithWeChat(Map<String, Object> map);



}
