/*
 * Declares the change-bind-phone request, which takes its parameters as a map that the
 * implementation signs before sending.
 */
package com.melrirex.seller.presenter.yst.changeBindPhone;

import com.melrirex.seller.presenter.BasePresenter;

import java.util.Map;

/**
 * 云商通- 更换绑定手机号 接口类
 *
 */
public interface YstChangeBindPhonePresenter extends BasePresenter {
    void ystChangeBindPhone(Map<String, Object> map);
}
