/*
 * Receives the add-specification response model on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.goods.goodsSepcAdd;

import com.melrirex.seller.model.stock.StockAddGoodsSpecModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockAddGoodsSpecListener extends BaseListener {

    void getData(StockAddGoodsSpecModel model);
}
