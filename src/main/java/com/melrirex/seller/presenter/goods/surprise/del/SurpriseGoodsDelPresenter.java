/*
 * Declares the delete action for a surprise goods item, identified by shop id and goods number.
 */
package com.melrirex.seller.presenter.goods.surprise.del;

import com.melrirex.seller.presenter.BasePresenter;

public interface SurpriseGoodsDelPresenter extends BasePresenter{
    void surpriseGoodsDel(String shopId, String goodsNo);
}
