/*
 * Receives the reply to adding a live notice through getData, together with BaseListener's request
 * callbacks.
 */
package com.melrirex.seller.presenter.marketing.live.live.notice.add;

import com.melrirex.seller.model.marketing.live.notice.AddLiveNoticeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface AddLiveNoticeListener extends BaseListener {
    void getData(AddLiveNoticeModel addLiveNoticeModel);
}
