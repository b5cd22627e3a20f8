package com.melrirex.seller.presenter.setUpShop.lastShopInfo;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Presenter contract that requests last shop information from a parameter map.
 */
public interface LastShopInfoPresenter extends BasePresenter {
    void lastShopInfo(Map<String, Object> map);
}
