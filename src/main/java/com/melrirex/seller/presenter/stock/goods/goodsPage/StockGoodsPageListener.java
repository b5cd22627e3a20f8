/*
 * Receives each stock goods page model on the main thread, right after onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.goods.goodsPage;

import com.melrirex.seller.model.stock.StockGoodsPageModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockGoodsPageListener extends BaseListener {

    void getData(StockGoodsPageModel model);

}
