/*
 * Contract the view uses to request the details of an already-added goods item by its goods
 * number.
 */
package com.melrirex.seller.presenter.stock.goods.addGoodsInfo;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * @ClassName: StockHaveAddGoodsInfoPresenter.java
 * @Description: 已添加的商品详情
 */

public interface StockHaveAddGoodsInfoPresenter extends BasePresenter {
    public void stockHaveAddGoodsInfo(String goodsNo);
}
