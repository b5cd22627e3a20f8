/*
 * Contract for looking up the custom shop address from a map of request parameters.
 */
package com.melrirex.seller.presenter.shop.findShopUrl;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface FindShopUrlPresenter extends BasePresenter{

    //执行网络请求
    void findShopUrl(Map<String,Object> query);
}
