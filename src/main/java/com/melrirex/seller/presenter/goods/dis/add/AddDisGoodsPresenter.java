/*
 * Entry point for the addDisGoods request; the AddDisGoodsVo is forwarded unchanged to the
 * platform API.
 */
package com.melrirex.seller.presenter.goods.dis.add;

import com.melrirex.seller.model.stock.dis.AddDisGoodsVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 功能模块：分销商商品入库
 */
public interface AddDisGoodsPresenter extends BasePresenter {
    void addDisGoods(AddDisGoodsVo vo);
}
