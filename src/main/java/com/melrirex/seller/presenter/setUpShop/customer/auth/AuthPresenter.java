/*
 * Presenter contract that starts an auth request from an AuthVo, extending BasePresenter.
 */
package com.melrirex.seller.presenter.setUpShop.customer.auth;

import com.melrirex.seller.model.setUpShop.customer.AuthVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface AuthPresenter extends BasePresenter {
    void auth(AuthVo authVo);
}
