/*
 * Receives the changePwdAndNickName result: getData gets the parsed model on the main thread,
 * right after onRequestFinish.
 */
package com.melrirex.seller.presenter.subAccount.changePwdAndNickName;

import com.melrirex.seller.model.subAccount.ChangePwdAndNickNameModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ChangePwdAndNickNameListener extends BaseListener {

    void getData(ChangePwdAndNickNameModel changePwdAndNickNameModel);
}
