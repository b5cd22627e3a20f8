/*
 * Contract for adding a live notice; the AddLiveNoticeVo is forwarded to the live API service.
 */
package com.melrirex.seller.presenter.marketing.live.live.notice.add;

import com.melrirex.seller.model.marketing.live.notice.AddLiveNoticeVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface AddLiveNoticePresenter extends BasePresenter {
    void addLiveNotice(AddLiveNoticeVo vo);
}
