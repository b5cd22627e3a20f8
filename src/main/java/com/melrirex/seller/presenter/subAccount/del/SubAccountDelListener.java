/*
 * Callback for the subAccountDel result; getData runs on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.subAccount.del;

import com.melrirex.seller.model.subAccount.SubAccountDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SubAccountDelListener extends BaseListener {
    void getData(SubAccountDelModel subAccountDelModel);
}
