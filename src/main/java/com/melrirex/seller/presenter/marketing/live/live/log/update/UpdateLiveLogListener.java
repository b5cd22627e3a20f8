/*
 * Receives the live-log edit reply through getData, on top of BaseListener's start, finish and
 * error callbacks.
 */
package com.melrirex.seller.presenter.marketing.live.live.log.update;

import com.melrirex.seller.model.marketing.live.log.UpdateLiveLogModel;
import com.melrirex.seller.presenter.BaseListener;

public interface UpdateLiveLogListener extends BaseListener {
    void getData(UpdateLiveLogModel updateLiveLogModel);
}
