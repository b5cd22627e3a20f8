/*
 * Receives the ShopCreateModel from ShopCreateImple; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.setUpShop.shopCreate;

import com.melrirex.seller.model.setUpShop.ShopCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopCreateListener extends BaseListener {
    void getData(ShopCreateModel shopCreateModel);
}
