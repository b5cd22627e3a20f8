/*
 * Callback for the marketing pay order request, adding getData for the returned
 * MarketingPayOrderCreateModel.
 */
package com.melrirex.seller.presenter.marketing.payOrderCreate;

import com.melrirex.seller.model.marketing.MarketingPayOrderCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MarketingPayOrderCreateListener extends BaseListener {
    void getData(MarketingPayOrderCreateModel model);
}
