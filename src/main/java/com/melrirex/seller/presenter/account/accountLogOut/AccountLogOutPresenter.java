/*
 * Presenter entry point that triggers a logout request.
 */
package com.melrirex.seller.presenter.account.accountLogOut;

import com.melrirex.seller.presenter.BasePresenter;

public interface AccountLogOutPresenter extends BasePresenter {

    void accountLogOut();

}
