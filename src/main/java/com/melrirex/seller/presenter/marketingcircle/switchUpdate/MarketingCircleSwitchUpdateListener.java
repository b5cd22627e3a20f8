/*
 * Receives the MarketingCircleSwitchUpdateModel after a successful switch update; loading and
 * error callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.marketingcircle.switchUpdate;

import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleSwitchUpdateListener   extends BaseListener {
    void getData(MarketingCircleSwitchUpdateModel model);
}
