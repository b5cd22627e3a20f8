/*
 * Callback for the stock query; getData receives the parsed StockGoodsStockModel response.
 */
package com.melrirex.seller.presenter.stock.goods.goodsStock;

import com.melrirex.seller.model.stock.StockGoodsStockModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockGoodsStockListener extends BaseListener {

    void getData(StockGoodsStockModel model);
}
