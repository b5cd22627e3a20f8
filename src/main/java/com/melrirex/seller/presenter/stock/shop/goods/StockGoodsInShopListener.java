/*
 * Callback for the shop goods presenter; getData receives the StockGoodsInShopModel returned by a
 * successful request.
 */
package com.melrirex.seller.presenter.stock.shop.goods;

import com.melrirex.seller.model.stock.StockGoodsInShopModel;
import com.melrirex.seller.presenter.BaseListener;

public interface StockGoodsInShopListener extends BaseListener {

    void getData(StockGoodsInShopModel stockGoodsInShopModel);
}
