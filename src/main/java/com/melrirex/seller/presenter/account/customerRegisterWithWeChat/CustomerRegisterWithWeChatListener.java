/*
 * Callback contract for WeChat registration: getData receives the response model on the main
 * thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.account.customerRegisterWithWeChat;

import com.melrirex.seller.model.account.CustomerRegisterWithWeChatModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerRegisterWithWeChatListener extends BaseListener{

    void  getData(CustomerRegisterWithWeChatModel customerRegisterWithWeChatModel);
}
