/*
 * Callback through which a view receives the marketing circle add response, plus the inherited
 * start, finish and error hooks.
 */
package com.melrirex.seller.presenter.marketingcircle.add;

import com.melrirex.seller.model.marketingcircle.MarketingCircleAddModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleAddListener extends BaseListener {
    void getData(MarketingCircleAddModel model);
}
