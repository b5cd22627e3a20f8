/*
 * Contract for submitting a shop info update as a key-value parameter map.
 */
package com.melrirex.seller.presenter.shop.infoUpdate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ShopInfoUpdatePresenter extends BasePresenter {
    void updateShopInfo(Map<String, Object> params);
}
