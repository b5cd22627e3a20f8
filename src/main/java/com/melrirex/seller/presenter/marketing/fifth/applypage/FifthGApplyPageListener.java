/*
 * Receives the paged sign-up response model once the apply-page presenter's request succeeds.
 */
package com.melrirex.seller.presenter.marketing.fifth.applypage;

import com.melrirex.seller.model.marketing.fifth.FifthGApplyPageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 五折补贴报名商品管理
 */
public interface FifthGApplyPageListener extends BaseListener {
    void getData(FifthGApplyPageModel fifthGApplyPageModel);
}
