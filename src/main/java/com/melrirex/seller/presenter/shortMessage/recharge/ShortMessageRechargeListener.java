/*
 * Receives the reply to an SMS recharge request; the loading and error callbacks are inherited
 * from BaseListener.
 */
package com.melrirex.seller.presenter.shortMessage.recharge;

import com.melrirex.seller.model.sms.ShortMessageRechargeModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 短信充值的回调
 */

public interface ShortMessageRechargeListener extends BaseListener{

    void getData(ShortMessageRechargeModel shortMessageRechargeModel);
}
