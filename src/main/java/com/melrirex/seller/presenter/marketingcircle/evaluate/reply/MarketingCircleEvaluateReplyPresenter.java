/*
 * Presenter contract for posting a reply from a value object, implemented by
 * MarketingCircleEvaluateReplyImple.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.reply;

import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateReplyVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleEvaluateReplyPresenter extends BasePresenter {

    void marketingCircleEvaluateReply(MarketingCircleEvaluateReplyVo vo);
}
