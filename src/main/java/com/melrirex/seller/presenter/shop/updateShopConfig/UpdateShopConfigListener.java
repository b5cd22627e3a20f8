/*
 * Receives the server's reply to a shop configuration update; the loading and error callbacks come
 * from BaseListener.
 */
package com.melrirex.seller.presenter.shop.updateShopConfig;

import com.melrirex.seller.model.shop.UpdateShopConfigModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 更新店铺配置信息的回调
 */

public interface UpdateShopConfigListener extends BaseListener {

    void getData(UpdateShopConfigModel updateShopConfigModel);//更新店铺配置信息的回调
}
