/*
 * Receives the paged member response model once the member-page presenter's request succeeds.
 */
package com.melrirex.seller.presenter.marketing.fifth.memberpage;

import com.melrirex.seller.model.marketing.fifth.FifthGMemberPageModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 五折补贴成员
 */
public interface FifthGMemberPageListener extends BaseListener {
    void getData(FifthGMemberPageModel fifthGMemberPageModel);
}
