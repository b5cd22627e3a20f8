/*
 * Contract for sending a parameter map, which the implementation signs before the service call.
 */
package com.melrirex.seller.presenter.shop.applyWeChatApi;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 申请微信支付
 */
public interface ApplyWeChatApiPresenter extends BasePresenter {
    void applyWeChatApi(Map<String, Object> objectMap);
}
