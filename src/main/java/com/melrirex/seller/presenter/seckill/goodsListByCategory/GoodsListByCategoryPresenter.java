/*
 * Declares the call that starts a goods request for a shop and goods kind.
 */
package com.melrirex.seller.presenter.seckill.goodsListByCategory;

import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsListByCategoryPresenter extends BasePresenter {
    void goodsListByCategory(  String shopId, String goodsKind);
}
