/*
 * Entry point that starts the update-failed request; its implementation reports the outcome
 * through MarketingCircleUpdateFailedListener.
 */
package com.melrirex.seller.presenter.marketingcircle.failed;

import com.melrirex.seller.model.marketingcircle.MarketingCircleUpdateFailedVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleUpdateFailedPresenter extends BasePresenter{
    void marketingCircleUpdateFailed(MarketingCircleUpdateFailedVo vo);
}
