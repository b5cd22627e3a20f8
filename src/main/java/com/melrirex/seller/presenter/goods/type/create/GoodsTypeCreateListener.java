/*
 * Callback contract for goods type creation: getData receives the create response on top of
 * BaseListener's callbacks.
 */
package com.melrirex.seller.presenter.goods.type.create;

import com.melrirex.seller.model.goods.type.GoodsTypeCreateModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsTypeCreateListener extends BaseListener{
    void getData(GoodsTypeCreateModel model);
}
