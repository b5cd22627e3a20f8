/*
 * Contract for loading one stock goods record's details by its id.
 */
package com.melrirex.seller.presenter.stock.goods.goodsDetails;

import com.melrirex.seller.presenter.BasePresenter;

public interface StockGoodsDetailsPresenter extends BasePresenter {

    void stockGoodsDetails(String stockGoodsId);
}
