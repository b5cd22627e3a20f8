package com.melrirex.seller.presenter.rebate.del;

import com.melrirex.seller.presenter.BasePresenter;

/**
 *返利营销删除
 */
public interface ShareRebateDelPresenter extends BasePresenter {
    /**
     * The id goes to the service as is, with no signing step.
     */
    void shareRebateDel(Integer shareRebateId);
}
