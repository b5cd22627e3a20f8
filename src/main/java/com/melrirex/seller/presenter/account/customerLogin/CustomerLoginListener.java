/*
 * Callback contract for login: getData gets the login model on the main thread, after
 * onRequestFinish has been called.
 */
package com.melrirex.seller.presenter.account.customerLogin;

import com.melrirex.seller.model.account.CustomerLoginModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerLoginListener extends BaseListener{

    void  getData(CustomerLoginModel customerLoginModel);
}
