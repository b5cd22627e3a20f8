/*
 * Contract for creating a marketing pay order from a parameter map.
 */
package com.melrirex.seller.presenter.marketing.payOrderCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingPayOrderCreatePresenter extends BasePresenter {
    void marketingPayOrderCreate(Map<String, Object> map);
}
