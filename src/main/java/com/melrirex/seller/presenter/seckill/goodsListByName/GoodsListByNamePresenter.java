package com.melrirex.seller.presenter.seckill.goodsListByName;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * shopId and goodsName go directly to the API call as strings.
 */
public interface GoodsListByNamePresenter extends BasePresenter {
    void goodsListByName(  String shopId, String goodsName);
}
