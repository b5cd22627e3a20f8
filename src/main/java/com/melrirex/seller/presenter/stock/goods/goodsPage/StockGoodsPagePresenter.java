/*
 * Contract for a stock goods page request taking two maps passed to the API in order.
 */
package com.melrirex.seller.presenter.stock.goods.goodsPage;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockGoodsPagePresenter extends BasePresenter {

    void stockGoodsPage(Map<String, Object> HttpParameters,Map<String, Object> OtherParameters);

}
