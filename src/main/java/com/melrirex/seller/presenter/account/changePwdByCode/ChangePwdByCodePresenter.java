/*
 * Contract for starting a code-based password change from a map of parameters.
 */
package com.melrirex.seller.presenter.account.changePwdByCode;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ChangePwdByCodePresenter extends BasePresenter {

    void changePwdByCode(Map<String,Object> params);

}
