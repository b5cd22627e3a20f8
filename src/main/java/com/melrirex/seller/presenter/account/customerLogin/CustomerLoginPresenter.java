/*
 * Declares the login call, whose parameters travel as a single map to the matching presenter
 * implementation.
 */
package com.melrirex.seller.presenter.account.customerLogin;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CustomerLoginPresenter extends BasePresenter {

    /**
     *  登录
     * @param map map
     */
     void customerLogin(Map<String, Object> map);


}
