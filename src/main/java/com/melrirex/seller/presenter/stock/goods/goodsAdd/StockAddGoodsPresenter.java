/*
 * Contract for adding goods, taking the whole StockAddGoodsVo as the single request argument.
 */
package com.melrirex.seller.presenter.stock.goods.goodsAdd;

import com.melrirex.seller.model.stock.StockAddGoodsVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * @ClassName: StockAddGoodsPresenter.java
 * @Description: 方法调用
 */

public interface StockAddGoodsPresenter  extends BasePresenter {
    public void stockAddGoods(StockAddGoodsVo stockAddGoodsVo);
}
