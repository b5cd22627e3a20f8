/*
 * Callback for the subAccountUpdate result; getData gets the model on the main thread.
 */
package com.melrirex.seller.presenter.subAccount.update;

import com.melrirex.seller.model.subAccount.SubAccountUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SubAccountUpdateListener extends BaseListener {
    void getData(SubAccountUpdateModel subAccountUpdateModel);
}
