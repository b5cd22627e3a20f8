/*
 * Callback for the live update request, adding getData for the returned LiveUpdateModel.
 */
package com.melrirex.seller.presenter.marketing.live.live.update;

import com.melrirex.seller.model.marketing.live.LiveUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LiveUpdateListener extends BaseListener {
    void getData(LiveUpdateModel liveUpdateModel);
}
