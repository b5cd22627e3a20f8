/*
 * Contract implemented by the platform SmsCodeImple; getSmsCode sends messageTemp and params.
 */
package com.melrirex.seller.presenter.other.smsCodePlatform;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

public interface SmsCodePresenter extends BasePresenter {
    void getSmsCode(String messageTemp, Map<String, Object> params);
}
