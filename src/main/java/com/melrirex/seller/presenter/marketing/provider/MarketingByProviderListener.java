/*
 * Callback for the marketing-by-provider request, adding getData for the returned
 * MarketingByProviderModel.
 */
package com.melrirex.seller.presenter.marketing.provider;

import com.melrirex.seller.model.marketing.MarketingByProviderModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingByProviderListener extends BaseListener {
    void getData(MarketingByProviderModel marketingByProviderModel);
}
