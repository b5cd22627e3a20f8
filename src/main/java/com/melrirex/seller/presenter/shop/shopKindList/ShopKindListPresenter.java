package com.melrirex.seller.presenter.shop.shopKindList;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 *店铺分类调用接口
 */

public interface ShopKindListPresenter extends BasePresenter {

    //接口：店铺分类
    void shopKindList(Map<String, Object> query, Map<String,Object> params);
}
