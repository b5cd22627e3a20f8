/*
 * Contract for starting a customer WeChat binding from a map of parameters.
 */
package com.melrirex.seller.presenter.account.customer.customerBindWeChat;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerBindWeChatPresenter extends BasePresenter {

    void customerBindWeChat(Map<String,Object> params);

}
