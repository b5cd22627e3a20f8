/*
 * Callback for goods submission; GoodsCreateImple calls getData with the response on the main
 * thread.
 */
package com.melrirex.seller.presenter.goods.create;

import com.melrirex.seller.model.goods.GoodsCreateModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 功能模块：提交录入商品
 */
public interface GoodsCreateListener extends BaseListener {
    void getData(GoodsCreateModel model);
}
