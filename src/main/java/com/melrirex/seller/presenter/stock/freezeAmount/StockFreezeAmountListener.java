/*
 * Callback contract for the frozen-amount request; getData receives the model on the main thread,
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.stock.freezeAmount;

import com.melrirex.seller.model.stock.StockFreezeAmountModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @ClassName: StockFreezeAmountListener.java
 * @Description: 请求接口数据
 */

public interface StockFreezeAmountListener extends BaseListener {
    void getData(StockFreezeAmountModel stockFreezeAmountModel);
}
