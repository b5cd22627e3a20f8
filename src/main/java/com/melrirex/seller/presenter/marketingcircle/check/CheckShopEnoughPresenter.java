/*
 * Contract for the shop check request; callers supply a mutable parameter map, and the result
 * arrives through the listener.
 */
package com.melrirex.seller.presenter.marketingcircle.check;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface CheckShopEnoughPresenter extends BasePresenter {
    void checkShopEnough(Map<String, Object> map);
}
