/*
 * Receives the ShopUpdateApiModel from ShopUpdateApiImple; start, finish and error callbacks come
 * from BaseListener.
 */
package com.melrirex.seller.presenter.setUpShop.shop.updateapi;

import com.melrirex.seller.model.setUpShop.ShopUpdateApiModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopUpdateApiListener extends BaseListener {
    void getData(ShopUpdateApiModel shopUpdateApiModel);
}
