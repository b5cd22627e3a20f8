/*
 * Callback contract for WeChat binding: getData receives the response model on the main thread,
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.account.customerBindWeChat;

import com.melrirex.seller.model.account.CustomerBindWeChatModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerBindWeChatListener extends BaseListener{

    void getData(CustomerBindWeChatModel weChatModel);
}
