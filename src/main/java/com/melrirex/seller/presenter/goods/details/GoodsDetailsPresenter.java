/*
 * Requests the details of one goods item, identified by the given id.
 */
package com.melrirex.seller.presenter.goods.details;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 功能模块：商品详情
 */
public interface GoodsDetailsPresenter extends BasePresenter {
    void goodsDetails(String goodsId);
}
