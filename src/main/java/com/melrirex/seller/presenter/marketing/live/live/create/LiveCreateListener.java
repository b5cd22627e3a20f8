/*
 * Callback contract for live session creation, adding delivery of the creation response model.
 */
package com.melrirex.seller.presenter.marketing.live.live.create;

import com.melrirex.seller.model.marketing.live.LiveCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LiveCreateListener extends BaseListener {
    void getData(LiveCreateModel model);
}
