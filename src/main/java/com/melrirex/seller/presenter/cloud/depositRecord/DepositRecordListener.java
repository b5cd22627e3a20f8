/*
 * Callback contract for the deposit-record request: getData receives the DepositRecordModel
 * alongside BaseListener's start, finish and error callbacks.
 */
package com.melrirex.seller.presenter.cloud.depositRecord;

import com.melrirex.seller.model.cloud.DepositRecordModel;
import com.melrirex.seller.presenter.BaseListener;

public interface DepositRecordListener extends BaseListener {
    /**
     * 加载数据
     * @param model
     */
    void getData(DepositRecordModel model);

}
