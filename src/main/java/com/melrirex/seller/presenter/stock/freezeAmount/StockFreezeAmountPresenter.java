/*
 * Entry point the view calls with a shop id to request that shop's frozen amount.
 */
package com.melrirex.seller.presenter.stock.freezeAmount;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * @ClassName: StockFreezeAmountPresenter.java
 * @Description: 获取冻结金额
 */

public interface StockFreezeAmountPresenter extends BasePresenter {
    void stockFreezeAmount(String shopId);
}
