/*
 * Receives the phone-based shop lookup result through getData, alongside the BaseListener start,
 * finish and error callbacks.
 */
package com.melrirex.seller.presenter.shop.infobyphone;

import com.melrirex.seller.model.shop.ShopInfoByPhoneModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopInfoByPhoneListener extends BaseListener {

    void getData(ShopInfoByPhoneModel result);


}
