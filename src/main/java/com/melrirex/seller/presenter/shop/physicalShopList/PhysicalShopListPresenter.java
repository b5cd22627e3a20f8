/*
 * Contract for requesting the physical shop list with a params map and a separate page map. Both
 * maps are passed through to the service.
 */
package com.melrirex.seller.presenter.shop.physicalShopList;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface PhysicalShopListPresenter extends BasePresenter {
    void physicalShopList(Map<String, Object> params, Map<String, Object> page);
}
