/*
 * Receives the parsed password-reset result; the start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.account.customer.customerResetPwd;

import com.melrirex.seller.model.account.CustomerResetPwdModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ResetLoginPwdListener extends BaseListener {
    void getData(CustomerResetPwdModel customerResetPwdModel);
}
