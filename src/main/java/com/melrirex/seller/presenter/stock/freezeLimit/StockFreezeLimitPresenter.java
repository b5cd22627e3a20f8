/*
 * Contract for the quota request; the map carries the request parameters and is signed by
 * StockFreezeLimitImple before it is sent.
 */
package com.melrirex.seller.presenter.stock.freezeLimit;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * @ClassName: StockFreezeLimitPresenter.java
 * @Description: 接口调用方法
 */

public interface StockFreezeLimitPresenter extends BasePresenter {
    public void stockFreezeLimit(Map<String, Object> map);
}
