/*
 * Adds to the inherited start, finish and error callbacks one that receives the
 * SubAccountAddModel.
 */
package com.melrirex.seller.presenter.subAccount.add;

import com.melrirex.seller.model.subAccount.SubAccountAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SubAccountAddListener extends BaseListener {
    void getData(SubAccountAddModel model);
}
