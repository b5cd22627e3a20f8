/*
 * Declares the bind-phone request, which takes its parameters as a map that the implementation
 * signs and sends.
 */
package com.melrirex.seller.presenter.yst.bindPhone;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 云商通- 绑定手机号 接口类
 *
 */
public interface YstBindPhonePresenter extends BasePresenter {
    void ystBindPhone(Map<String, Object> map);
}
