package com.melrirex.seller.presenter.shop.info;

import com.melrirex.seller.model.shop.ShopInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 店铺信息的接口
 */
public interface ShopInfoListener extends BaseListener {

    //返回数据
    void getData(ShopInfoModel shopInfoModel);
}
