/*
 * Declares the add-stock action, which takes the GoodsCreateVo to send and reports results through
 * the implementation's listener.
 */
package com.melrirex.seller.presenter.goods.surprise.addstock;

import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 神秘惊喜商品 - 添加库存
 */

public interface SurpriseGoodsAddStockPresenter extends BasePresenter{
    void surpriseGoodsAddStock(GoodsCreateVo goodsCreateVo);
}
