/*
 * Receives the share reward detail model in addition to the BaseListener request callbacks.
 */
package com.melrirex.seller.presenter.shareReward.info;

import com.melrirex.seller.model.share.ShareRewardInfoModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShareRewardInfoListener extends BaseListener {
    void getData(ShareRewardInfoModel model);
}
