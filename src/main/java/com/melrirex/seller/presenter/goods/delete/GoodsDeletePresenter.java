/*
 * Deletes one goods item; the id goes to the platform API unchanged.
 */
package com.melrirex.seller.presenter.goods.delete;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 功能模块：单条商品删除
 */
public interface GoodsDeletePresenter extends BasePresenter {
    void goodsDelete(String goodsId);
}
