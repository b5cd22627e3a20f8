package com.melrirex.seller.presenter.stock.goods.goodsCancelCheck;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.List;

public interface StockGoodsCancelCheckPresenter extends BasePresenter {

    /**
     * Starts the cancel-check request for these goods numbers of the shop.
     */
    void stockGoodsCancelCheck(String shopId, List<String> goodsNos);
}
