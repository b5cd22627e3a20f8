package com.melrirex.seller.presenter.shop.createShopUrl;

import com.melrirex.seller.model.shop.CreateShopUrlModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 自定义店铺的铺子的页面的接口
 * */
public interface CreateShopUrlListener extends BaseListener{

    //返回生成店铺地址接口
    void getData(CreateShopUrlModel createShopUrlModel);
}
