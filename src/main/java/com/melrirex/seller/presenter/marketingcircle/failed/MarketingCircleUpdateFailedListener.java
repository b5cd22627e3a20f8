/*
 * Callback for the update-failed request, receiving the result model on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.marketingcircle.failed;

import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleUpdateFailedListener extends BaseListener{
    void getData(MarketingCircleUpdateFailedModel model);
}
