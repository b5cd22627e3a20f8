/*
 * Entry point a view calls to send a goods update from a GoodsCreateVo.
 */
package com.melrirex.seller.presenter.goods.update;

import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface GoodsUpdatePresenter extends BasePresenter {
    void goodsUpdate(GoodsCreateVo vo);
}
