/*
 * Receives the quota request's outcome; getData gets the StockFreezeLimitModel on the main thread
 * once onRequestFinish has run.
 */
package com.melrirex.seller.presenter.stock.freezeLimit;

import com.melrirex.seller.model.stock.StockFreezeLimitModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * @ClassName: StockFreezeLimitListener.java
 * @Description: 返回参数类
 */

public interface StockFreezeLimitListener extends BaseListener {
    void getData(StockFreezeLimitModel stockFreezeLimitModel);
}
