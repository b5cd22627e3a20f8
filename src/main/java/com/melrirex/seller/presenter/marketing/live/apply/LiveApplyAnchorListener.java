/*
 * Callback contract for the anchor application request, adding delivery of its response model.
 */
package com.melrirex.seller.presenter.marketing.live.apply;

import com.melrirex.seller.model.marketing.live.LiveApplyAnchorModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LiveApplyAnchorListener extends BaseListener {
    void getData(LiveApplyAnchorModel model);
}
