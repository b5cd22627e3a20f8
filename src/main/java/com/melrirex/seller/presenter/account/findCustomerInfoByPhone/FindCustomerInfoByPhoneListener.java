/*
 * Receives the parsed phone lookup result; the start, finish and error callbacks are inherited
 * from BaseListener.
 */
package com.melrirex.seller.presenter.account.findCustomerInfoByPhone;

import com.melrirex.seller.model.account.FindCustomerInfoByPhoneModel;
import com.melrirex.seller.presenter.BaseListener;

public interface FindCustomerInfoByPhoneListener extends BaseListener {
    void getData(FindCustomerInfoByPhoneModel findCustomerInfoByPhoneModel);
}
