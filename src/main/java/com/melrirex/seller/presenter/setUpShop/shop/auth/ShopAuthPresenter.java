/*
 * Declares the shop authentication request that ShopAuthImple sends with a ShopAuthVo.
 */
package com.melrirex.seller.presenter.setUpShop.shop.auth;

import com.melrirex.seller.model.setUpShop.ShopAuthVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ShopAuthPresenter extends BasePresenter {
    void shopAuth(ShopAuthVo vo);
}
