/*
 * Contract for the marketing-by-provider request, taking a parameter map.
 */
package com.melrirex.seller.presenter.marketing.provider;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingByProviderPresenter extends BasePresenter {
    void marketingByProvider(Map<String, Object> map);
}
