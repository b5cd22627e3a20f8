package com.melrirex.seller.presenter.rebate.create;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 *新增返利营销
 */
public interface ShareRebateCreatePresenter extends BasePresenter {
    /**
     * The shown implementation passes the map through HttpUtils.signForObject, then sends it to
     * create a rebate.
     */
    void shareRebateCreate(Map<String, Object> requstCreateBody);
}
