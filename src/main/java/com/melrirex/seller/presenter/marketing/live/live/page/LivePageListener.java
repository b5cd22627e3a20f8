/*
 * Receives a page of live streams through getData, plus BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.marketing.live.live.page;

import com.melrirex.seller.model.marketing.live.LivePageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LivePageListener extends BaseListener {
    void getData(LivePageModel livePageModel);
}
