/*
 * Callback contract for goods type creation: BaseListener hooks plus getData with the service's
 * response model.
 */
package com.melrirex.seller.presenter.goods.typeCreate;

import com.melrirex.seller.model.goods.GoodsTypeCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeCreateListener extends BaseListener {

    void getData(GoodsTypeCreateModel goodsTypeCreateModel);
}
