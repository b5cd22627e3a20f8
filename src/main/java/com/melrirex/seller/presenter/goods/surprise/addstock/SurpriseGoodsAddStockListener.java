/*
 * Callback contract for add-stock: besides the BaseListener callbacks, getData receives the
 * response model after a successful call.
 */
package com.melrirex.seller.presenter.goods.surprise.addstock;

import com.melrirex.seller.model.goods.surprise.SurpriseGoodsAddStockModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 神秘惊喜商品 - 添加库存监听
 */

public interface SurpriseGoodsAddStockListener extends BaseListener{
    void getData(SurpriseGoodsAddStockModel addStockModel);
}
