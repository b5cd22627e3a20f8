package com.melrirex.seller.presenter.rebate.del;

import com.melrirex.seller.model.rebate.ShareRebateDelModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 *返利营销删除
 */
public interface ShareRebateDelListener extends BaseListener{
    /**
     * Receives the parsed delete response on the main thread, after onRequestFinish.
     */
    void getData(ShareRebateDelModel model);
}
