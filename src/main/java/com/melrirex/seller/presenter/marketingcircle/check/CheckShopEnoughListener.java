/*
 * Callback a view implements to receive the shop check response, alongside the inherited start,
 * finish and error hooks.
 */
package com.melrirex.seller.presenter.marketingcircle.check;

import com.melrirex.seller.model.marketingcircle.CheckShopEnoughModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CheckShopEnoughListener extends BaseListener {
    void getData(CheckShopEnoughModel model);
}
