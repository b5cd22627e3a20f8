/*
 * Gets the MarketingCircleUpdateModel returned by a successful update; start, finish and error
 * callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.marketingcircle.update;

import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleUpdateListener extends BaseListener {
    void getData(MarketingCircleUpdateModel model);
}
