/*
 * Declares the anchor application request, which takes one value object describing the
 * application.
 */
package com.melrirex.seller.presenter.marketing.live.apply;

import com.melrirex.seller.model.marketing.live.LiveApplyAnchorVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface LiveApplyAnchorPresenter extends BasePresenter {
    void liveApplyAnchor(LiveApplyAnchorVo liveApplyAnchorVo);
}
