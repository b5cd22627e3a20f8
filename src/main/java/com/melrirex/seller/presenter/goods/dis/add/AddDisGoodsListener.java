/*
 * Callback for addDisGoods; AddDisGoodsImple delivers the AddDisGoodsModel response to getData on
 * the main thread.
 */
package com.melrirex.seller.presenter.goods.dis.add;

import com.melrirex.seller.model.stock.dis.AddDisGoodsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 功能模块：分销商商品入库
 */
public interface AddDisGoodsListener extends BaseListener {
    void getData(AddDisGoodsModel model);
}
