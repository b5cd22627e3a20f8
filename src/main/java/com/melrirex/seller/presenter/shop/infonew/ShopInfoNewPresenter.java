package com.melrirex.seller.presenter.shop.infonew;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Fetches shop info for the given roleId.
 */
public interface ShopInfoNewPresenter extends BasePresenter {
    void shopInfoNew(String roleId);
}
