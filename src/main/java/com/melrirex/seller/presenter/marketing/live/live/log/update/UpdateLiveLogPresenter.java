/*
 * Contract for editing a live-log record; the given UpdateLiveLogVo is passed on to the live API
 * service.
 */
package com.melrirex.seller.presenter.marketing.live.live.log.update;

import com.melrirex.seller.model.marketing.live.log.UpdateLiveLogVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface UpdateLiveLogPresenter extends BasePresenter {
    void updateLiveLog(UpdateLiveLogVo vo);
}
