/*
 * Contract for the marketing-by-shop request, taking a parameter map.
 */
package com.melrirex.seller.presenter.marketing.shop;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface MarketingByShopPresenter extends BasePresenter {
    void marketingByShop(Map<String, Object> map);
}
