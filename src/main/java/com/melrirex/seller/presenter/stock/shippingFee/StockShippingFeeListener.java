/*
 * Callback for the shipping-fee presenter; getData receives the StockShippingFeeModel returned by
 * a successful request.
 */
package com.melrirex.seller.presenter.stock.shippingFee;

import com.melrirex.seller.model.stock.StockShippingFeeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockShippingFeeListener extends BaseListener {

    void getData(StockShippingFeeModel stockShippingFeeModel);
}
