/*
 * Callback for the switch request; getData receives the result model after onRequestFinish.
 */
package com.melrirex.seller.presenter.marketingcircle.mswitch;

import com.melrirex.seller.model.marketingcircle.MarketingCircleSwitchModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleSwitchListener extends BaseListener{
    void getData(MarketingCircleSwitchModel model);
}
