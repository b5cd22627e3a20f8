/*
 * Callback contract for the paged list request: the BaseListener hooks, plus getData for the page
 * model.
 */
package com.melrirex.seller.presenter.stock.order.orderPage;

import com.melrirex.seller.model.stock.StockOrderPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockOrderPageListener extends BaseListener{
    void getData(StockOrderPageModel stockOrderPageModel);
}
