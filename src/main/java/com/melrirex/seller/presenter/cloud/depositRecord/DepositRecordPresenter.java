/*
 * Declares depositRecord, which DepositRecordImple implements by sending the given map to the
 * cloud account service.
 */
package com.melrirex.seller.presenter.cloud.depositRecord;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface DepositRecordPresenter extends BasePresenter {
    /**
     * 押金记录
     */
    void depositRecord(Map<String, Object> params);
}
