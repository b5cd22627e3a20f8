/*
 * Starts the unbind request with the caller's params, which go through HttpUtils.signForObject
 * before sending.
 */
package com.melrirex.seller.presenter.cloud.accountUnbind;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 解绑定
 */
public interface CloudAccountUnbindPresenter extends BasePresenter {

    void cloudAccountUnbind(Map<String, Object> params);

}
