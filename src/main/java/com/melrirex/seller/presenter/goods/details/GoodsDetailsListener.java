/*
 * Callback for goods details; GoodsDetailsImple calls getData with the fetched model on the main
 * thread.
 */
package com.melrirex.seller.presenter.goods.details;

import com.melrirex.seller.model.goods.GoodsDetailsModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 功能模块：商品详情
 */
public interface GoodsDetailsListener extends BaseListener {
    void getData(GoodsDetailsModel model);
}
