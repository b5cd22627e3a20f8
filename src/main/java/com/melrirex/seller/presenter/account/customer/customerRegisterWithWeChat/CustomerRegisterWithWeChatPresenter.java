/*
 * Contract for sending a WeChat-based customer registration request built from a map of request
 * fields.
 */
package com.melrirex.seller.presenter.account.customer.customerRegisterWithWeChat;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerRegisterWithWeChatPresenter extends BasePresenter {
    void customerRegisterWithWeChat(Map<String, Object> map);
}
