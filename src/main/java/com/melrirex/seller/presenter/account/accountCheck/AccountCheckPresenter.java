/*
 * Presenter entry point that checks an account by provider id and username.
 */
package com.melrirex.seller.presenter.account.accountCheck;

import com.melrirex.seller.presenter.BasePresenter;

public interface AccountCheckPresenter extends BasePresenter {

    void accountCheck(String providerId,String username);

}
