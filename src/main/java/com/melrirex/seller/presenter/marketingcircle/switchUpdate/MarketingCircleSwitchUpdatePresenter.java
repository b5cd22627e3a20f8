/*
 * Contract for sending a marketing circle switch update whose fields travel in a String-to-Object
 * map.
 */
package com.melrirex.seller.presenter.marketingcircle.switchUpdate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingCircleSwitchUpdatePresenter  extends BasePresenter {
    void marketingCircleSwitchUpdate(Map<String, Object> map);
}
