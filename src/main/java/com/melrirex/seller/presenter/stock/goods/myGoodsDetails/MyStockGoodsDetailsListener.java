/*
 * Callback for the details request; getData receives the parsed MyStockGoodsDetailsNewModel for
 * one goods id.
 */
package com.melrirex.seller.presenter.stock.goods.myGoodsDetails;

import com.melrirex.seller.model.stock.MyStockGoodsDetailsNewModel;
import com.melrirex.seller.presenter.BaseListener;

public interface MyStockGoodsDetailsListener extends BaseListener {

    void getData(MyStockGoodsDetailsNewModel model);
}
