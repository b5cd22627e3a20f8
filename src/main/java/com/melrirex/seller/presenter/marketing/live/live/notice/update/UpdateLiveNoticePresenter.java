/*
 * Contract for editing a live notice; the UpdateLiveNoticeVo is handed to the live API service.
 */
package com.melrirex.seller.presenter.marketing.live.live.notice.update;

import com.melrirex.seller.model.marketing.live.notice.UpdateLiveNoticeVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface UpdateLiveNoticePresenter extends BasePresenter {
    void updateLiveNotice(UpdateLiveNoticeVo vo);
}
