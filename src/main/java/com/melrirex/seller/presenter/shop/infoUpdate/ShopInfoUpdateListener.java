/*
 * Callback for shop info updates. It adds getData for the update result to the BaseListener
 * progress and error hooks.
 */
package com.melrirex.seller.presenter.shop.infoUpdate;

import com.melrirex.seller.model.shop.ShopInfoUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopInfoUpdateListener extends BaseListener {

    void getData(ShopInfoUpdateModel result);

}
