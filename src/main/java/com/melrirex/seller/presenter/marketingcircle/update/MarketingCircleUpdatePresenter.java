/*
 * Contract for submitting a marketing circle update whose data travels in one
 * MarketingCircleUpdateVo object.
 */
package com.melrirex.seller.presenter.marketingcircle.update;

import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleUpdatePresenter extends BasePresenter {
    void marketingCircleUpdate(MarketingCircleUpdateVo vo);
}
