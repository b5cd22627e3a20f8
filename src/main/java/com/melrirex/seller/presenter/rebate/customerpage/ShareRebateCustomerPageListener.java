package com.melrirex.seller.presenter.rebate.customerpage;

import com.melrirex.seller.model.rebate.ShareRebateCustomerPageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 *用户领取返利列表
 */
public interface ShareRebateCustomerPageListener extends BaseListener{
    /**
     * Receives the parsed customer page response on the main thread, after onRequestFinish.
     */
    void getData(ShareRebateCustomerPageModel model);
}
