/*
 * Declares the single request a shop type presenter exposes, taking a parameter map.
 */
package com.melrirex.seller.presenter.setUpShop.shopType;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ShopTypePresenter extends BasePresenter {

    void shopType(Map<String, Object> parameter);
}
