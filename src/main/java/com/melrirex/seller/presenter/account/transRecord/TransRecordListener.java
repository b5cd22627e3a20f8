/*
 * Callback that receives the TransRecordModel after a successful transRecord request; the other
 * callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.account.transRecord;

import com.melrirex.seller.model.account.TransRecordModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TransRecordListener extends BaseListener {
    void getData(TransRecordModel transRecordModel);
}
