/*
 * Callback that receives the TransMerRecordModel for a page of merchant transfer records once
 * loaded.
 */
package com.melrirex.seller.presenter.account.trans.mer.record;

import com.melrirex.seller.model.account.TransMerRecordModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TransMerRecordListener extends BaseListener {
    void getData(TransMerRecordModel model);
}
