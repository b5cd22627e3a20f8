package com.melrirex.seller.presenter.other.smsCode;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * Requests an SMS code, sending messageTemp and params to the app API.
 */
public interface SmsCodePresenter extends BasePresenter {
    void getSmsCode(String messageTemp, Map<String, Object> params);
}
