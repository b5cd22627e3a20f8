/*
 * Callback contract for the update request, where getData receives the model returned by the
 * update call.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.update;

import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleEvaluateUpdateListener extends BaseListener {

    void getData(MarketingCircleEvaluateUpdateModel model);
}
