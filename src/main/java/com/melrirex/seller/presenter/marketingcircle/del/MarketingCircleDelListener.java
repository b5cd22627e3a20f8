/*
 * Callback through which a view receives the marketing circle delete response, plus the inherited
 * start, finish and error hooks.
 */
package com.melrirex.seller.presenter.marketingcircle.del;

import com.melrirex.seller.model.marketingcircle.MarketingCircleDelModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleDelListener extends BaseListener {
    void getData(MarketingCircleDelModel model);
}
