/*
 * Callback for the platform SMS code request; getData receives the SmsCodeModel result.
 */
package com.melrirex.seller.presenter.other.smsCodePlatform;

import com.melrirex.seller.model.other.SmsCodeModel;
import com.melrirex.seller.presenter.BaseListener;

public interface SmsCodeListener extends BaseListener {
    void getData(SmsCodeModel model);
}
