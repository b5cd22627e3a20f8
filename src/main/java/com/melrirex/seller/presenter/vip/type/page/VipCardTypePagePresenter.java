/*
 * Declares the list request, which takes two separate String-to-Object maps named param and
 * paramz.
 */
package com.melrirex.seller.presenter.vip.type.page;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface VipCardTypePagePresenter extends BasePresenter {
    void vipCardTypePage(Map<String, Object> param, Map<String, Object> paramz);
}
