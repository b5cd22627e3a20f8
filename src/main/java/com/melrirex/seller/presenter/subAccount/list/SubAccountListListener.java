/*
 * Callback for the subAccountList result; getData runs on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.subAccount.list;

import com.melrirex.seller.model.subAccount.SubAccountListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SubAccountListListener extends BaseListener {
    void getData(SubAccountListModel subAccountListModel);
}
