/*
 * Receives the AuthModel from a successful auth call, alongside BaseListener's request signals.
 */
package com.melrirex.seller.presenter.setUpShop.customer.auth;

import com.melrirex.seller.model.setUpShop.customer.AuthModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AuthListener extends BaseListener {
    void getData(AuthModel model);
}
