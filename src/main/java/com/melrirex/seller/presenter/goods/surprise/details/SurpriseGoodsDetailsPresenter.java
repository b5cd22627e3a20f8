/*
 * Declares the details lookup for a single surprise goods item, keyed by goods number.
 */
package com.melrirex.seller.presenter.goods.surprise.details;

import com.melrirex.seller.presenter.BasePresenter;

public interface SurpriseGoodsDetailsPresenter extends BasePresenter{
    void surpriseGoodsDetails(String goodsNo);
}
