/*
 * Receives the ShopAuthModel from ShopAuthImple; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.setUpShop.shop.auth;

import com.melrirex.seller.model.setUpShop.ShopAuthModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopAuthListener extends BaseListener {
    void getData(ShopAuthModel shopAuthModel);
}
