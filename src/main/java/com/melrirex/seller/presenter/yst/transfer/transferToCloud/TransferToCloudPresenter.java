/*
 * Starts a transToCloud request from a parameter map that the caller fills in.
 */
package com.melrirex.seller.presenter.yst.transfer.transferToCloud;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface TransferToCloudPresenter extends BasePresenter {
    void transferToCloud(Map<String, Object> params);
}
