/*
 * Callback for the update request; getData receives the StockAddGoodsModel reply type it shares
 * with adding.
 */
package com.melrirex.seller.presenter.stock.goods.goodsupdate;

import com.melrirex.seller.model.stock.StockAddGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockUpdateGoodsListener extends BaseListener {

    void getData(StockAddGoodsModel model);
}
