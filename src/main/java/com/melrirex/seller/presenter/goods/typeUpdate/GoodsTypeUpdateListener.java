/*
 * Callback contract for goods type updates: BaseListener hooks plus getData with the update
 * response.
 */
package com.melrirex.seller.presenter.goods.typeUpdate;

import com.melrirex.seller.model.goods.GoodsTypeUpdateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeUpdateListener extends BaseListener {

    void getData(GoodsTypeUpdateModel goodsTypeUpdateModel);
}
