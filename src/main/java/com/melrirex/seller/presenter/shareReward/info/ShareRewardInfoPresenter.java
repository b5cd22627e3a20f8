/*
 * Declares the share reward detail lookup by id.
 */
package com.melrirex.seller.presenter.shareReward.info;

import com.melrirex.seller.presenter.BasePresenter;

public interface ShareRewardInfoPresenter extends BasePresenter {

    void shareRewardInfo(String id);
}
