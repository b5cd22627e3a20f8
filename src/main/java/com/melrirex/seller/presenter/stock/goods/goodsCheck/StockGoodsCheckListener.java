/*
 * Receives the goods check result from StockGoodsCheckImple, on the main thread, after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.goods.goodsCheck;

import com.melrirex.seller.model.stock.StockGoodsCheckModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 货品审核
 */
public interface StockGoodsCheckListener extends BaseListener {

    void getData(StockGoodsCheckModel model);
}
