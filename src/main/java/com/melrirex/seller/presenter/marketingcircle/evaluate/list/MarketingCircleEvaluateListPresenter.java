/*
 * Presenter contract for loading an article's comments by its id.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.list;

import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleEvaluateListPresenter extends BasePresenter {

    void marketingCircleEvaluateList(Long articleId);
}
