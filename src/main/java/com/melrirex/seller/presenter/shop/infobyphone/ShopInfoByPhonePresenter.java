package com.melrirex.seller.presenter.shop.infobyphone;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * Looks up shop info using a mobile number and roleId.
 */
public interface ShopInfoByPhonePresenter extends BasePresenter {
    void shopInfoByPhone(String mobile, String roleId);
}
