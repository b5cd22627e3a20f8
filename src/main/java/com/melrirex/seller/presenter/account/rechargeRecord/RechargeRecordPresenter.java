/*
 * Contract for loading recharge records, taking a query map and an options map.
 */
package com.melrirex.seller.presenter.account.rechargeRecord;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface RechargeRecordPresenter extends BasePresenter {
    void rechargeRecord(Map<String, Object> query, Map<String, Object> options);

}
