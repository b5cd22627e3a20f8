/*
 * Callback contract for the goods-by-category request, where getData receives the parsed model and
 * the other callbacks come from BaseListener.
 */
package com.melrirex.seller.presenter.seckill.goodsListByCategory;

import com.melrirex.seller.model.seckill.GoodsListByCategoryModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsListByCategoryListener extends BaseListener {
    void getData(GoodsListByCategoryModel goodsListByCategoryModel);
}
