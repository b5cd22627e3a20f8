/*
 * Callback contract for password reset: getData gets the reset model on the main thread, after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.account.customerResetPwd;

import com.melrirex.seller.model.account.CustomerResetPwdModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ResetLoginPwdListener extends BaseListener{

    void  getData(CustomerResetPwdModel model);
}
