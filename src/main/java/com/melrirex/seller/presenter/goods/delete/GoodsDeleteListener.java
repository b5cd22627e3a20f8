/*
 * Callback for single-item deletion; GoodsDeleteImple passes the response to getData on the main
 * thread.
 */
package com.melrirex.seller.presenter.goods.delete;

import com.melrirex.seller.model.goods.GoodsDeleteModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 功能模块：单条商品删除
 */
public interface GoodsDeleteListener extends BaseListener {
    void getData(GoodsDeleteModel model);
}
