/*
 * Receives the share reward update result alongside the BaseListener start, finish and error
 * callbacks.
 */
package com.melrirex.seller.presenter.shareReward.update;

import com.melrirex.seller.model.share.ShareRewardUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShareRewardUpdateListener extends BaseListener {
    void getData(ShareRewardUpdateModel model);
}
