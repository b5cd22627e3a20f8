/*
 * Entry point for submitting goods; GoodsCreateImple passes the given GoodsCreateVo unchanged to
 * the platform API.
 */
package com.melrirex.seller.presenter.goods.create;

import com.melrirex.seller.model.goods.GoodsCreateVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 功能模块：提交录入商品
 */
public interface GoodsCreatePresenter extends BasePresenter {
    void goodsCreate(GoodsCreateVo vo);
}
