/*
 * Declares live session creation, which takes one value object with the session details.
 */
package com.melrirex.seller.presenter.marketing.live.live.create;

import com.melrirex.seller.model.marketing.live.LiveCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface LiveCreatePresenter extends BasePresenter {
    void liveCreate(LiveCreateVo liveCreateVo);
}
