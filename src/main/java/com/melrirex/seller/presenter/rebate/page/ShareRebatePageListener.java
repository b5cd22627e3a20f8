package com.melrirex.seller.presenter.rebate.page;

import com.melrirex.seller.model.rebate.ShareRebatePageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 *返利营销列表
 */
public interface ShareRebatePageListener extends BaseListener{
    /**
     * Receives the parsed page response on the main thread, after onRequestFinish.
     */
    void getData(ShareRebatePageModel model);
}
