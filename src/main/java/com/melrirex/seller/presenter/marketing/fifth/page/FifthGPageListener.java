/*
 * Receives the paged list response model after the list presenter's request succeeds.
 */
package com.melrirex.seller.presenter.marketing.fifth.page;

import com.melrirex.seller.model.marketing.fifth.FifthGPageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 五折补贴列表
 */
public interface FifthGPageListener extends BaseListener {
    void getData(FifthGPageModel fifthGPageModel);
}
