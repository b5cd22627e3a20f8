/*
 * Callback for the bind-phone request: the presenter calls getData with the parsed response model
 * after onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.bindPhone;

import com.melrirex.seller.model.yst.YstBindPhoneModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 云商通- 绑定手机号 监听
 *
 */
public interface YstBindPhoneListener extends BaseListener {
    void getData(YstBindPhoneModel resultModel);
}
