/*
 * Starts the shelf request; the map holds the request parameters before signing.
 */
package com.melrirex.seller.presenter.stock.goods.goodsShelf;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockGoodsShelfPresenter extends BasePresenter {

    void stockGoodsShelf(Map<String, Object> map);
}
