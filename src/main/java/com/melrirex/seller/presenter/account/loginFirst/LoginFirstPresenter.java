/*
 * Declares loginFirst, which takes the map that LoginFirstImple hands to signForObject and then
 * sends.
 */
package com.melrirex.seller.presenter.account.loginFirst;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface LoginFirstPresenter extends BasePresenter {
    void loginFirst(Map<String,Object> obj);
}
