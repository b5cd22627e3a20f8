package com.melrirex.seller.presenter.shop.findShopUrl;

import com.melrirex.seller.model.shop.FindShopUrlModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 查询自定义店铺地址的接口
 * */
public interface FindShopUrlListener extends BaseListener{

    //返回数据
    void getData(FindShopUrlModel findShopUrlModel);
}
