/*
 * This contract starts an auth request from a parameter map and is implemented by YstAuthImple.
 */
package com.melrirex.seller.presenter.yst.auth;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface YstAuthPresenter extends BasePresenter {
    void ystAuth(Map<String , Object> map);
}
