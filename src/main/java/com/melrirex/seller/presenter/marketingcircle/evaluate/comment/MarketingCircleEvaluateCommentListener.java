/*
 * Callback contract for the comment request: besides the BaseListener signals, it receives the
 * model returned after a comment is posted.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.comment;

import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingCircleEvaluateCommentListener extends BaseListener {

    void getData(MarketingCircleEvaluateCommentModel marketingCircleEvaluateCommentModel);
}
