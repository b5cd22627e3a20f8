/*
 * Receives the parsed WeChat registration result; the start, finish and error callbacks are
 * inherited from BaseListener.
 */
package com.melrirex.seller.presenter.account.customer.customerRegisterWithWeChat;

import com.melrirex.seller.model.account.CustomerRegisterWithWeChatModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerRegisterWithWeChatListener extends BaseListener {
    void getData(CustomerRegisterWithWeChatModel customerRegisterWithWeChatModel);
}
