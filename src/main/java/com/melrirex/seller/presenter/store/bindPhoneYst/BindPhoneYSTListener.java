/*
 * Adds to the inherited start, finish and error callbacks one receiving the BindPhoneYSTModel.
 */
package com.melrirex.seller.presenter.store.bindPhoneYst;

import com.melrirex.seller.model.account.BindPhoneYSTModel;
import com.melrirex.seller.presenter.BaseListener;

public interface BindPhoneYSTListener extends BaseListener {
    void getData(BindPhoneYSTModel model);
}
