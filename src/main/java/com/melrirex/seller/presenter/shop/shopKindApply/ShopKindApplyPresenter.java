/*
 * Contract for the kind apply request; the implementation signs the map before sending it.
 */
package com.melrirex.seller.presenter.shop.shopKindApply;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface ShopKindApplyPresenter extends BasePresenter {
    void shopKindApply(Map<String,Object> map);
}
