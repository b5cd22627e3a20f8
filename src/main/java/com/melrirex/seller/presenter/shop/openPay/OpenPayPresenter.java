/*
 * Contract for opening payment with a parameter map that gets signed.
 */
package com.melrirex.seller.presenter.shop.openPay;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface OpenPayPresenter extends BasePresenter{
    void openPay(Map<String, Object> map);
}
