package com.melrirex.seller.presenter.account.customer.customerBindWeChat;

import com.melrirex.seller.model.account.CustomerBindWeChatModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * Callback that receives the response of a customer WeChat binding request.
 */
public interface CustomerBindWeChatListener extends BaseListener {

    void getData(CustomerBindWeChatModel customerBindWeChatModel);

}
