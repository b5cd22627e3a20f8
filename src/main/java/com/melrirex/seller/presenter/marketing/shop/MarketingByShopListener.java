/*
 * Callback for the marketing-by-shop request, adding getData for the returned
 * MarketingByShopModel.
 */
package com.melrirex.seller.presenter.marketing.shop;

import com.melrirex.seller.model.marketing.MarketingByShopModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingByShopListener extends BaseListener {
    void getData(MarketingByShopModel marketingByShopModel);
}
