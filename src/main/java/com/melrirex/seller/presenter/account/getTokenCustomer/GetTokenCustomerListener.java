/*
 * Receives the GetTokenCustomerModel via getData; the request and error callbacks are inherited
 * from BaseListener.
 */
package com.melrirex.seller.presenter.account.getTokenCustomer;

import com.melrirex.seller.model.account.GetTokenCustomerModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GetTokenCustomerListener extends BaseListener {
    void getData(GetTokenCustomerModel model);
}
