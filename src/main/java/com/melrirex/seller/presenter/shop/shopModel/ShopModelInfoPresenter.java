package com.melrirex.seller.presenter.shop.shopModel;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 获取模板信息的接口
 */

public interface ShopModelInfoPresenter extends BasePresenter {

    //获取模板信息
    void shopModelInfo(String id);
}
