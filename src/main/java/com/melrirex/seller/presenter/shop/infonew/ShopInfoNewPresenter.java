package com.melrirex.seller.presenter.shop.infonew;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Fetches shop info for the given shopId.
 */
public interface ShopInfoNewPresenter extends BasePresenter {
    void shopInfoNew(String shopId);
}
