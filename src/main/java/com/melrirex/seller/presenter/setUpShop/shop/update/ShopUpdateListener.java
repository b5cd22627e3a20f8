/*
 * Receives the ShopUpdateModel from ShopUpdateImple; start, finish and error callbacks come from
 * BaseListener.
 */
package com.melrirex.seller.presenter.setUpShop.shop.update;

import com.melrirex.seller.model.setUpShop.ShopUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopUpdateListener extends BaseListener {
    void getData(ShopUpdateModel shopUpdateModel);
}
