/*
 * Callback that receives the change-password response once the request has finished.
 */
package com.melrirex.seller.presenter.account.changePwd;

import com.melrirex.seller.model.account.ChangePwdModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ChangePwdListener extends BaseListener {

    void getData(ChangePwdModel changePwdModel);

}
