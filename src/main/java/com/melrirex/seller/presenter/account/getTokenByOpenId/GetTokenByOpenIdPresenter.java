/*
 * Declares getTokenByOpenId, which takes the openId that the store service call receives.
 */
package com.melrirex.seller.presenter.account.getTokenByOpenId;

import com.melrirex.seller.presenter.BasePresenter;

public interface GetTokenByOpenIdPresenter extends BasePresenter {
    void getTokenByOpenId(String openId);
}
