/*
 * Declares the platform-side shop update request that ShopUpdateApiImple sends with a
 * ShopUpdateApiVo.
 */
package com.melrirex.seller.presenter.setUpShop.shop.updateapi;

import com.melrirex.seller.model.setUpShop.ShopUpdateApiVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ShopUpdateApiPresenter extends BasePresenter {
    void shopUpdateApi(ShopUpdateApiVo vo);
}
