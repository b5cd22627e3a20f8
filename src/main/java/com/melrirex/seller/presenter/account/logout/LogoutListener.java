/*
 * Receives the LogoutModel via getData; the request and error callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.account.logout;

import com.melrirex.seller.model.account.LogoutModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LogoutListener extends BaseListener {
    void getData(LogoutModel model);
}
