/*
 * Callback contract for the comment list request, where getData receives the list model once the
 * request succeeds.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.list;

import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleEvaluateListListener extends BaseListener {

    void getData(MarketingCircleEvaluateListModel model);
}
