/*
 * Contract for a cloud account bind request whose parameters arrive as a String-keyed map.
 */
package com.melrirex.seller.presenter.cloud.accountBind;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CloudAccountBindPresenter extends BasePresenter {
    void cloudAccountBind(Map<String, Object> map);
}
