/*
 * Contract for querying the marketing circle switch state identified by a String id.
 */
package com.melrirex.seller.presenter.marketingcircle.swtichstate;

import com.melrirex.seller.presenter.BasePresenter;

public interface MarketingCircleSwitchStatePresenter  extends BasePresenter {
    void marketingCircleSwitchState(String id); //营销圈 开关是否开启
}
