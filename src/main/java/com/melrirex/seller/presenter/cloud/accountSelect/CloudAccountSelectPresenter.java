/*
 * Starts the cloud account query; the given params map goes through HttpUtils.signForObject before
 * sending.
 */
package com.melrirex.seller.presenter.cloud.accountSelect;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 查询云账户
 */
public interface CloudAccountSelectPresenter extends BasePresenter {

    void cloudAccountSelect(Map<String, Object> params);

}
