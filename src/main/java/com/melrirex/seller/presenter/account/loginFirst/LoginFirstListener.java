/*
 * Receives the LoginFirstModel through getData; the other callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.account.loginFirst;

import com.melrirex.seller.model.account.LoginFirstModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LoginFirstListener extends BaseListener {
    void getData(LoginFirstModel model);

}
