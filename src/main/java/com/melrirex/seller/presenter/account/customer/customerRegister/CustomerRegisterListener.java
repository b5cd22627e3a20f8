/*
 * Receives the parsed registration result; the start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.account.customer.customerRegister;

import com.melrirex.seller.model.account.CustomerRegisterModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerRegisterListener extends BaseListener {
    void getData(CustomerRegisterModel customerRegisterModel);
}
