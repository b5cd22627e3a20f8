/*
 * Contract for requesting the platform goods type list from a parameter map.
 */
package com.melrirex.seller.presenter.goods.platformTypeList;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface GoodsPlatformTypeListPresenter extends BasePresenter {
    void goodsPlatformTypeList(Map<String, Object> params);
}
