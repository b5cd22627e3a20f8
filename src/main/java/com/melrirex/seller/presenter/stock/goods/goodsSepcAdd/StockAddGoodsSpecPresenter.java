/*
 * Contract for submitting a goods specification value object to the stock API service.
 */
package com.melrirex.seller.presenter.stock.goods.goodsSepcAdd;

import com.melrirex.seller.model.stock.StockAddGoodsSpecVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface StockAddGoodsSpecPresenter extends BasePresenter {

    void stockAddGoodsSpec(StockAddGoodsSpecVo addGoodsSpec);
}
