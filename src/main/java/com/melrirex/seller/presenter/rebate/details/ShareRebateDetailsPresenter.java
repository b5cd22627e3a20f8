package com.melrirex.seller.presenter.rebate.details;

import com.melrirex.seller.presenter.BasePresenter;

/**
 *返利营销详情
 */
public interface ShareRebateDetailsPresenter extends BasePresenter {
    /**
     * The shown implementation sends the id directly, without signing.
     */
    void shareRebateDetails(Integer shareRebateId);
}
