/*
 * Starts an activity-to-cloud transfer from a parameter map that the caller fills in.
 */
package com.melrirex.seller.presenter.yst.transfer.activity;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface TransferActivityToCloudPresenter extends BasePresenter {
    void transferActivityToCloud(Map<String, Object> params);
}
