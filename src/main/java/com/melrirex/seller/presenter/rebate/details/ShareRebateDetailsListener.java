package com.melrirex.seller.presenter.rebate.details;

import com.melrirex.seller.model.rebate.ShareRebateDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 *返利营销详情
 */
public interface ShareRebateDetailsListener extends BaseListener{
    /**
     * Receives the parsed details response on the main thread, after onRequestFinish has run.
     */
    void getData(ShareRebateDetailsModel model);
}
