/*
 * Contract for loading one marketing circle entry by its boxed id, with results delivered
 * asynchronously.
 */
package com.melrirex.seller.presenter.marketingcircle.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleDetailsPresenter extends BasePresenter {
    void marketingCircleDetails(Long id);
}
