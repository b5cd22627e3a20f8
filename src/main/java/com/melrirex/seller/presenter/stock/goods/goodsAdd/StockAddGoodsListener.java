/*
 * Callback contract for adding goods; getData receives the StockAddGoodsModel on the main thread
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.goods.goodsAdd;

import com.melrirex.seller.model.stock.StockAddGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @ClassName: StockAddGoodsListener.java
 * @Description: 返回数据
 */

public interface StockAddGoodsListener  extends BaseListener {
    void getData(StockAddGoodsModel commRespModel);
}
