/*
 * View callback that receives the logout response, on top of the shared start, finish and error
 * hooks.
 */
package com.melrirex.seller.presenter.account.accountLogOut;

import com.melrirex.seller.model.account.AccountLogOutModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AccountLogOutListener extends BaseListener {

    void getData(AccountLogOutModel accountLogOutModel);

}
