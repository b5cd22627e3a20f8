/*
 * Declares shop creation, whose request fields arrive as one map that is passed on as given.
 */
package com.melrirex.seller.presenter.setUpShop.shopCreate;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 展现类
 */
public interface ShopCreatePresenter extends BasePresenter {

    void shopCreate(Map<String, Object> map);

}
