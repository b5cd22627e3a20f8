/*
 * Callback contract for the add-to-stock request; getData receives the response's
 * AddGoodsToStockModel on the main thread.
 */
package com.melrirex.seller.presenter.stock.goods.addGoodsToStock;

import com.melrirex.seller.model.stock.AddGoodsToStockModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @ClassName: AddGoodsToStockListener.java
 * @Description: 请求接口数据
 */

public interface AddGoodsToStockListener extends BaseListener {
    void getData(AddGoodsToStockModel addGoodsModel);
}
