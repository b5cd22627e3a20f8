/*
 * Callback for the cancel-check presenter: getData receives the model on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.goods.goodsCancelCheck;

import com.melrirex.seller.model.stock.StockGoodsCancelCheckModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockGoodsCancelCheckListener extends BaseListener {

    void getData(StockGoodsCancelCheckModel model);
}
