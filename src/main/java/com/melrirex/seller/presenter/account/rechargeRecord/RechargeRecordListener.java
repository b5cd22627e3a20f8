/*
 * Callback the recharge record presenter uses to deliver a successfully fetched
 * RechargeRecordModel.
 */
package com.melrirex.seller.presenter.account.rechargeRecord;

import com.melrirex.seller.model.account.RechargeRecordModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RechargeRecordListener extends BaseListener {
    void getData(RechargeRecordModel model);
}
