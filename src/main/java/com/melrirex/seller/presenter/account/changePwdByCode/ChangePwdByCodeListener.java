/*
 * Callback that receives the response of a code-based password change.
 */
package com.melrirex.seller.presenter.account.changePwdByCode;

import com.melrirex.seller.model.account.ChangePwdByCodeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ChangePwdByCodeListener extends BaseListener {

    void getData(ChangePwdByCodeModel changePwdByCodeModel);

}
