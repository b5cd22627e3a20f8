/*
 * Entry point for the switch request, taking its parameters as a map.
 */
package com.melrirex.seller.presenter.marketingcircle.mswitch;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingCircleSwitchPresenter extends BasePresenter{
    void marketingCircleSwitch(Map<String, Object> map);
}
