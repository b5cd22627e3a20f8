package com.melrirex.seller.presenter.rebate.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 *返利营销列表
 */
public interface ShareRebatePagePresenter extends BasePresenter {
    /**
     * The shown implementation passes the map through HttpUtils.signForObject, then sends it as
     * the page query.
     */
    void shareRebatePage(Map<String, Object> requstPageBody);
}
