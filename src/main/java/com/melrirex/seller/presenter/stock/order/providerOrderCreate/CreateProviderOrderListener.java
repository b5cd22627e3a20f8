/*
 * Callback contract for provider order creation: the BaseListener hooks, plus getData for the
 * creation result.
 */
package com.melrirex.seller.presenter.stock.order.providerOrderCreate;

import com.melrirex.seller.model.stock.CreateProviderOrderModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CreateProviderOrderListener extends BaseListener{
    void getData(CreateProviderOrderModel stockCreateOrder);
}
