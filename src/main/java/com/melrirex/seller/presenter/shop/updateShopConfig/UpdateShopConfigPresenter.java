package com.melrirex.seller.presenter.shop.updateShopConfig;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 更新店铺配置信息
 */

public interface UpdateShopConfigPresenter extends BasePresenter {
    //更新店铺配置信息
    void updateShopConfig(Map<String, Object> map);
}
