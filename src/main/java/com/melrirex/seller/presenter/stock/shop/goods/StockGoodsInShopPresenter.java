/*
 * Contract for fetching stock goods in a shop from a map of request parameters.
 */
package com.melrirex.seller.presenter.stock.shop.goods;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface StockGoodsInShopPresenter extends BasePresenter {

    void stockGoodsInShop(Map<String, Object> map);
}
