/*
 * Contract for a cloud account info request whose parameters arrive as a String-keyed map.
 */
package com.melrirex.seller.presenter.cloud.accountInfo;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudAccountInfoPresenter extends BasePresenter {
    void cloudAccountInfo(Map<String, Object> map);
}
