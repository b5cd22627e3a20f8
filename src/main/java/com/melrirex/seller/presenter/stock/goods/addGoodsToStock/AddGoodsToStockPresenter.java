/*
 * Contract for the add-to-stock request, which takes only an order number.
 */
package com.melrirex.seller.presenter.stock.goods.addGoodsToStock;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * @ClassName: AddGoodsToStockPresenter.java
 * @Description: 接口调用方法
 */

public interface AddGoodsToStockPresenter extends BasePresenter {
    public void addGoodsToStock(String orderNo);
}
