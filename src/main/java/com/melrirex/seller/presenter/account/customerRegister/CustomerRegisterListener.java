/*
 * Callback contract for registration: getData delivers the registration model on the main thread,
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.account.customerRegister;

import com.melrirex.seller.model.account.CustomerRegisterModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerRegisterListener extends BaseListener {

    void  getData(CustomerRegisterModel model);
}
