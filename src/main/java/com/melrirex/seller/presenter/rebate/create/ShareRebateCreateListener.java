package com.melrirex.seller.presenter.rebate.create;

import com.melrirex.seller.model.rebate.ShareRebateCreateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 *新增返利营销
 */
public interface ShareRebateCreateListener extends BaseListener{
    /**
     * Receives the parsed create response on the main thread, after onRequestFinish has been
     * called.
     */
    void getData(ShareRebateCreateModel model);
}
