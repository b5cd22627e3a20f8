/*
 * Presenter entry point for login, which takes a mutable parameter map that the implementation
 * signs before sending.
 */
package com.melrirex.seller.presenter.account.accountLogin;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface AccountLoginPresenter extends BasePresenter {

    void accountLogin(Map<String, Object> params);

}
