/*
 * Callback contract for the reply request, where getData receives the model the API returns after
 * a reply is posted.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.reply;

import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleEvaluateReplyListener extends BaseListener {

    void getData(MarketingCircleEvaluateReplyModel model);
}
