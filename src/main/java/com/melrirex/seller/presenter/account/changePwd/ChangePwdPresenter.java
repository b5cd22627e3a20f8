/*
 * Contract for starting a change-password request from a map of parameters.
 */
package com.melrirex.seller.presenter.account.changePwd;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ChangePwdPresenter extends BasePresenter {

    void changePwd(Map<String,Object> params);

}
