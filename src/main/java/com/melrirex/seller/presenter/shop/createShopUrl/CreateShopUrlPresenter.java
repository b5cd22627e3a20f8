package com.melrirex.seller.presenter.shop.createShopUrl;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 自定义店铺地址的逻辑层
 * */
public interface CreateShopUrlPresenter extends BasePresenter{

    //自定义生成店铺地址
    void createShopUrl(Map<String,Object> query);
}
