/*
 * Starts loading details for the goods identified by goodsId.
 */
package com.melrirex.seller.presenter.stock.goods.myGoodsDetails;

import com.melrirex.seller.presenter.BasePresenter;

public interface MyStockGoodsDetailsPresenter extends BasePresenter {

    void myStockGoodsDetails(String goodsId);
}
