/*
 * Starts authentication with a params map that goes through HttpUtils.signForObject before
 * sending.
 */
package com.melrirex.seller.presenter.cloud.auth;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 云账户认证
 */
public interface CloudAuthPresenter extends BasePresenter {

    void cloudAuth(Map<String, Object> params);

}
