/*
 * Callback for the shelf request; getData receives the parsed StockGoodsShelfModel response.
 */
package com.melrirex.seller.presenter.stock.goods.goodsShelf;

import com.melrirex.seller.model.stock.StockGoodsShelfModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockGoodsShelfListener extends BaseListener {

    void getData(StockGoodsShelfModel model);
}
