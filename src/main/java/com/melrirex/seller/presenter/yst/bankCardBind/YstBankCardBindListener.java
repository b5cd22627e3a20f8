/*
 * Receives the bind result; the implementation calls getData on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.bankCardBind;

import com.melrirex.seller.model.yst.YstBankCardBindModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstBankCardBindListener extends BaseListener {
    /**
     * 获取数据
     * @param data   data
     */

    void getData(YstBankCardBindModel data);
}
