/*
 * View callback that receives the login response, on top of the shared start, finish and error
 * hooks.
 */
package com.melrirex.seller.presenter.account.accountLogin;

import com.melrirex.seller.model.account.AccountLoginModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AccountLoginListener extends BaseListener {

    void getData(AccountLoginModel accountLoginModel);

}
