package com.melrirex.seller.presenter.shop.infobyphone;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Looks up shop info using providerId and a phone number.
 */
public interface ShopInfoByPhonePresenter extends BasePresenter {
    void shopInfoByPhone(String providerId, String phone);
}
