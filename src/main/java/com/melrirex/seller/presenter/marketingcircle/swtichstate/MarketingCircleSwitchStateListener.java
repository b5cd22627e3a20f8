/*
 * Receives the MarketingCircleSwitchStateModel from a successful switch state query; request
 * start, finish and error callbacks are inherited.
 */
package com.melrirex.seller.presenter.marketingcircle.swtichstate;

import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchStateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleSwitchStateListener extends BaseListener {
    void getData(MarketingCircleSwitchStateModel model);
}
