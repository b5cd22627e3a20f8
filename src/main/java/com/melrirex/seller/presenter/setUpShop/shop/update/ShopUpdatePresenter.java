/*
 * Declares the shop info update request; it takes the same ShopAuthVo used for shop
 * authentication.
 */
package com.melrirex.seller.presenter.setUpShop.shop.update;

import com.melrirex.seller.model.setUpShop.ShopAuthVo;
import com.melrirex.seller.presenter.BasePresenter;

/**
 * 展现类
 */
public interface ShopUpdatePresenter extends BasePresenter {

    void shopUpdate(ShopAuthVo vo);

}
