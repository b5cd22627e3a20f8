/*
 * Receives the result of editing a live notice through getData, besides BaseListener's start,
 * finish and error callbacks.
 */
package com.melrirex.seller.presenter.marketing.live.live.notice.update;

import com.melrirex.seller.model.marketing.live.notice.UpdateLiveNoticeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface UpdateLiveNoticeListener extends BaseListener {
    void getData(UpdateLiveNoticeModel updateLiveNoticeModel);
}
