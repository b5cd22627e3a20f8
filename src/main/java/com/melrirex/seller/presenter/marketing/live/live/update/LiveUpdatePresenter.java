/*
 * Contract for sending a LiveUpdateVo, with results coming back through LiveUpdateListener.
 */
package com.melrirex.seller.presenter.marketing.live.live.update;

import com.melrirex.seller.model.marketing.live.LiveUpdateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface LiveUpdatePresenter extends BasePresenter {
    void liveUpdate(LiveUpdateVo liveUpdateVo);
}
