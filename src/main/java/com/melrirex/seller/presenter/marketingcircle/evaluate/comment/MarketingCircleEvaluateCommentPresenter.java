/*
 * Presenter contract for posting a comment from a value object, implemented by
 * MarketingCircleEvaluateCommentImple on top of BasePresenter.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.comment;

import com.melrirex.seller.model.marketingcircle.MarketingCircleEvaluateCommentVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleEvaluateCommentPresenter extends BasePresenter {

    void marketingCircleEvaluateComment(MarketingCircleEvaluateCommentVo vo);
}
