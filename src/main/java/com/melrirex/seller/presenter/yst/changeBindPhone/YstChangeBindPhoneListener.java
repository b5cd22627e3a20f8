/*
 * Receives the parsed change-bind-phone response on the main thread, after the presenter has
 * called onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.changeBindPhone;

import com.melrirex.seller.model.yst.YstChangeBindPhoneModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 云商通- 更换绑定手机号 监听
 *
 */
public interface YstChangeBindPhoneListener extends BaseListener {
    void getData(YstChangeBindPhoneModel resultModel);
}
