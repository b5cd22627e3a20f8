/*
 * Callback a view implements to receive the bind-phone response model.
 */
package com.melrirex.seller.presenter.account.bindPhoneYst;

import com.melrirex.seller.model.account.BindPhoneYSTModel;
import com.melrirex.seller.presenter.BaseListener;

public interface BindPhoneYSTListener extends BaseListener {

    void getData(BindPhoneYSTModel bindPhoneYSTModel);

}
