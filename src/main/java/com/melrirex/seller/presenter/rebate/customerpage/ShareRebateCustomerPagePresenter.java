package com.melrirex.seller.presenter.rebate.customerpage;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 *用户领取返利列表
 */
public interface ShareRebateCustomerPagePresenter extends BasePresenter {
    /**
     * The shown implementation passes the map through HttpUtils.signForObject before sending it as
     * the page query.
     */
    void shareRebateCustomerPage(Map<String, Object> requstCustomerPageBody);
}
