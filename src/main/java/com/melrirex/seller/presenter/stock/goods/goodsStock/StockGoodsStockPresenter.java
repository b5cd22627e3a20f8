/*
 * Starts the stock query, with all query parameters carried in the vo.
 */
package com.melrirex.seller.presenter.stock.goods.goodsStock;

import com.melrirex.seller.model.stock.StockGoodsStockVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface StockGoodsStockPresenter extends BasePresenter {

    void stockGoodsStock(StockGoodsStockVo vo);
}
