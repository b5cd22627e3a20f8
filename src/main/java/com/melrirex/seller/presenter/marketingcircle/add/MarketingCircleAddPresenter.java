/*
 * Contract for adding a marketing circle entry from a value object, with the result delivered
 * asynchronously to MarketingCircleAddListener.
 */
package com.melrirex.seller.presenter.marketingcircle.add;

import com.melrirex.seller.model.marketingcircle.MarketingCircleAddVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleAddPresenter extends BasePresenter {
    void marketingCircleAdd(MarketingCircleAddVo vo);
}
