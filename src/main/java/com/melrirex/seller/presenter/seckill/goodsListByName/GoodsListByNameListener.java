/*
 * Callback contract for the goods-by-name search, with getData receiving the model and the
 * remaining callbacks inherited from BaseListener.
 */
package com.melrirex.seller.presenter.seckill.goodsListByName;

import com.melrirex.seller.model.seckill.GoodsListByNameModel;
import com.melrirex.seller.presenter.BaseListener;

public interface GoodsListByNameListener extends BaseListener {
    void getData(GoodsListByNameModel goodsListByNameModel);
}
