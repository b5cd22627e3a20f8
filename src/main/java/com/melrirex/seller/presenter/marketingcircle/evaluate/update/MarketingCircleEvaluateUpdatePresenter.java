/*
 * Presenter contract for sending the update request by shop id.
 */
package com.melrirex.seller.presenter.marketingcircle.evaluate.update;

import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleEvaluateUpdatePresenter extends BasePresenter {

    void marketingCircleEvaluateUpdate(String shopId);
}
