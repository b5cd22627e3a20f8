/*
 * Contract for sending a login password reset request from a map of request fields.
 */
package com.melrirex.seller.presenter.account.customer.customerResetPwd;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ResetLoginPwdPresenter extends BasePresenter {
    void resetLoginPwd(Map<String, Object> map);
}
