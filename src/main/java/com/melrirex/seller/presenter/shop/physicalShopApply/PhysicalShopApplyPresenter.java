/*
 * Contract for submitting a physical shop application as a key-value parameter map.
 */
package com.melrirex.seller.presenter.shop.physicalShopApply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PhysicalShopApplyPresenter extends BasePresenter {
    void physicalShopApply(Map<String, Object> params);
}
