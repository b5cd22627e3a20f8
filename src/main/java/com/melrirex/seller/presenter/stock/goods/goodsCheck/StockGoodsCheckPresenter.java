/*
 * Contract for sending a goods check; the implementation passes the map to HttpUtils.signForObject
 * first.
 */
package com.melrirex.seller.presenter.stock.goods.goodsCheck;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 货品的审核
 */
public interface StockGoodsCheckPresenter extends BasePresenter{

    void stockGoodsCheck(Map<String, Object> paramsMap);
}
