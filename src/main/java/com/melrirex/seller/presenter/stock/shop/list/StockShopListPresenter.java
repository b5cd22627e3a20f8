package com.melrirex.seller.presenter.stock.shop.list;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Starts a shop list request filtered by the given keyword.
 */
public interface StockShopListPresenter extends BasePresenter {
    void stockShopList(String keyword);
}
