/*
 * Contract for a cloud account create request whose parameters arrive as a String-keyed map.
 */
package com.melrirex.seller.presenter.cloud.accountCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudAccountCreatePresenter extends BasePresenter {
    void cloudAccountCreate(Map<String, Object> map);
}
