/*
 * Callback for the goods list; GoodsListImple passes the loaded GoodsListModel to getData on the
 * main thread.
 */
package com.melrirex.seller.presenter.goods.list;

import com.melrirex.seller.model.goods.GoodsListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 功能模块：平台商品列表
 */
public interface GoodsListListener extends BaseListener {
    void getData(GoodsListModel model);
}
