/*
 * Requests the goods list; params and otherParams are passed to the API service as given.
 */
package com.melrirex.seller.presenter.goods.list;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 功能模块：平台商品列表
 */
public interface GoodsListPresenter extends BasePresenter {
    void goodsList(Map<String, Object> params, Map<String, Object> otherParams);
}
