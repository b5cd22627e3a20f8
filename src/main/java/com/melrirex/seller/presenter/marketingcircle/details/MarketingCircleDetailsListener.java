/*
 * Callback a view implements to receive one marketing circle entry's details, alongside the
 * inherited start, finish and error hooks.
 */
package com.melrirex.seller.presenter.marketingcircle.details;

import com.melrirex.seller.model.marketingcircle.MarketingCircleDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleDetailsListener extends BaseListener {
    void getData(MarketingCircleDetailsModel model);
}
