/*
 * Callback contract for goods type deletion: BaseListener hooks plus getData with the delete
 * response.
 */
package com.melrirex.seller.presenter.goods.typeDelete;

import com.melrirex.seller.model.goods.GoodsTypeDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeDeleteListener extends BaseListener {

    void getData(GoodsTypeDeleteModel goodsTypeDeleteModel);
}
