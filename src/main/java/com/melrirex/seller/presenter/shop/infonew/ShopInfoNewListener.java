/*
 * Callback for the shopId-based shop info request. getData receives the parsed ShopInfoNewModel.
 */
package com.melrirex.seller.presenter.shop.infonew;

import com.melrirex.seller.model.shop.ShopInfoNewModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ShopInfoNewListener extends BaseListener {

    void getData(ShopInfoNewModel result);

}
