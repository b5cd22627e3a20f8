package com.melrirex.seller.presenter.stock.shop.list;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Starts a shop list request for the given shopId.
 */
public interface StockShopListPresenter extends BasePresenter {
    void stockShopList(String shopId);
}
