/*
 * Receives the shop category result; the loading and error callbacks it also gets are inherited
 * from BaseListener.
 */
package com.melrirex.seller.presenter.shop.shopKindList;

import com.melrirex.seller.model.shop.ShopKindListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 店铺分类接口回调
 */

public interface ShopKindListListener extends BaseListener{
    void getData(ShopKindListModel model);//店铺分类获取数据的回调
}
