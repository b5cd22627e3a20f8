package com.melrirex.seller.presenter.shop.findShopConfig;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 查询店铺基本配置页面的逻辑层
 * */
public interface FindShopConfigPresenter extends BasePresenter{

    //查询店铺配置
    void findShopConfig(String shopId);
}
