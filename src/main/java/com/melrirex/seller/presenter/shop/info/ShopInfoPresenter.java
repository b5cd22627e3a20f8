package com.melrirex.seller.presenter.shop.info;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 店铺信息的逻辑层
 */
public interface ShopInfoPresenter extends BasePresenter {

    //执行请求数据
    void shopInfo(String shopId);
}
