/*
 * Receives the MarketingCirclePageModel on success; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.marketingcircle.page;

import com.melrirex.seller.model.marketingcircle.MarketingCirclePageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCirclePageListener extends BaseListener {
    void getData(MarketingCirclePageModel model);
}
