/*
 * Receives each stock goods detail model on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.goods.goodsDetails;

import com.melrirex.seller.model.stock.StockGoodsDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockGoodsDetailsListener extends BaseListener {

    void getData(StockGoodsDetailsModel model);
}
