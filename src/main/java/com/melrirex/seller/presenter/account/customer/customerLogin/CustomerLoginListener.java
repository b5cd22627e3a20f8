/*
 * Callback that receives the customer login response model after the request finishes.
 */
package com.melrirex.seller.presenter.account.customer.customerLogin;

import com.melrirex.seller.model.account.CustomerLoginModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CustomerLoginListener extends BaseListener {

    void getData(CustomerLoginModel customerLoginModel);

}
