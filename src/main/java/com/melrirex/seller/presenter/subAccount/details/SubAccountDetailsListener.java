/*
 * Callback for the subAccountDetails result; getData receives the model on the main thread.
 */
package com.melrirex.seller.presenter.subAccount.details;

import com.melrirex.seller.model.subAccount.SubAccountDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SubAccountDetailsListener extends BaseListener {
    void getData(SubAccountDetailsModel subAccountDetailsModel);
}
