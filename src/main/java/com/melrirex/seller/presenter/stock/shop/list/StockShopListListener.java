/*
 * Extends the inherited start, finish and error callbacks with one receiving the shop list.
 */
package com.melrirex.seller.presenter.stock.shop.list;

import com.melrirex.seller.model.stock.StockShopListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockShopListListener extends BaseListener {
    void getData(StockShopListModel model);
}
