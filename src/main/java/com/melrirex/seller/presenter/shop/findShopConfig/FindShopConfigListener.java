package com.melrirex.seller.presenter.shop.findShopConfig;

import com.melrirex.seller.model.shop.FindShopConfigModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 查询店铺基本配置页面的接口
 * */
public interface FindShopConfigListener extends BaseListener{

    //返回数据回调
    void getData(FindShopConfigModel findShopConfigModel);
}
