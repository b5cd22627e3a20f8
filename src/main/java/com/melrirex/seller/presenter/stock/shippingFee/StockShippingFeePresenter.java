/*
 * Contract for requesting stock shipping fees for a list of StockShippingFeeVo items passed
 * straight to the service.
 */
package com.melrirex.seller.presenter.stock.shippingFee;

import com.melrirex.seller.model.stock.StockShippingFeeVo;
import com.melrirex.seller.presenter.BasePresenter;

import java.util.List;

public interface StockShippingFeePresenter extends BasePresenter {
    void stockShippingFee(List<StockShippingFeeVo> list);
}
