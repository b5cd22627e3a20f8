/*
 * Callback contract for the added-goods details request; getData is called on the main thread with
 * the model when the request succeeds.
 */
package com.melrirex.seller.presenter.stock.goods.addGoodsInfo;

import com.melrirex.seller.model.stock.StockHaveAddGoodsInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @ClassName: StockHaveAddGoodsInfoListener.java
 * @Description: 请求接口数据
 */

public interface StockHaveAddGoodsInfoListener extends BaseListener {
    void getData(StockHaveAddGoodsInfoModel stockHaveAddGoodsInfoModel);
}
