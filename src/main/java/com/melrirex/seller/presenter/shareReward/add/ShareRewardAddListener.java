/*
 * Receives the share reward add result on top of the BaseListener start, finish and error
 * callbacks.
 */
package com.melrirex.seller.presenter.shareReward.add;

import com.melrirex.seller.model.share.ShareRewardAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShareRewardAddListener extends BaseListener {
    void getData(ShareRewardAddModel model);
}
