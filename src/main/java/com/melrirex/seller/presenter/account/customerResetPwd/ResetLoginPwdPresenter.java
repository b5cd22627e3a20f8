/*
 * Declares the password reset call, which takes its fields as a map.
 */
package com.melrirex.seller.presenter.account.customerResetPwd;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ResetLoginPwdPresenter extends BasePresenter {

     void  resetLoginPwd(Map<String, Object> map);


}
