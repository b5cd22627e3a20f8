/*
 * Receives the live-type list through getData, in addition to BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.marketing.live.live.type.list;

import com.melrirex.seller.model.marketing.live.LiveTypeListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LiveTypeListListener extends BaseListener {
    void getData(LiveTypeListModel liveTypeListModel);
}
