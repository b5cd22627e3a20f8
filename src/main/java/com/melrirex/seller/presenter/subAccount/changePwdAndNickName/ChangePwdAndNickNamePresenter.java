/*
 * Declares the call a view makes; the options map goes unchanged to the API service.
 */
package com.melrirex.seller.presenter.subAccount.changePwdAndNickName;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ChangePwdAndNickNamePresenter extends BasePresenter {

    void changePwdAndNickName(Map<String, Object> options);
}
