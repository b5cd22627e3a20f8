/*
 * Receives the loaded template details; the loading and error callbacks are inherited from
 * BaseListener.
 */
package com.melrirex.seller.presenter.shop.shopModel;

import com.melrirex.seller.model.shop.ShopModelInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 获取店铺模板的接口回调
 */

public interface ShopModelInfoListener extends BaseListener {

    void getData(ShopModelInfoModel model);//获取模板信息的回调
}
