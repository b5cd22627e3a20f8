/*
 * Callback contract for the live open check, adding delivery of the check's result model.
 */
package com.melrirex.seller.presenter.marketing.live.config.checkopen;

import com.melrirex.seller.model.marketing.live.config.LiveCheckOpenModel;
import com.melrirex.seller.presenter.BaseListener;

public interface LiveCheckOpenListener extends BaseListener {
    void getData(LiveCheckOpenModel model);
}
