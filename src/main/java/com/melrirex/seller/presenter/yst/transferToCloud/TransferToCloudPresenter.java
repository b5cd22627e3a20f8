/*
 * Contract for starting a cloud transfer with a parameter map that gets signed.
 */
package com.melrirex.seller.presenter.yst.transferToCloud;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface TransferToCloudPresenter extends BasePresenter{
    void transferToCloud(Map<String, Object> map);
}
