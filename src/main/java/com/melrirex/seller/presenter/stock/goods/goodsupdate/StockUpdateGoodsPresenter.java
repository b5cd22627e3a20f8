/*
 * Starts the update, sending the edited goods in the shared add-goods vo.
 */
package com.melrirex.seller.presenter.stock.goods.goodsupdate;

import com.melrirex.seller.model.stock.StockAddGoodsVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface StockUpdateGoodsPresenter extends BasePresenter {

    void stockUpdateGoods(StockAddGoodsVo vo);
}
