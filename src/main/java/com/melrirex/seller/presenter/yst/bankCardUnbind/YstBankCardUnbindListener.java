/*
 * Receives the unbind result; getData runs on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.bankCardUnbind;

import com.melrirex.seller.model.yst.YstBankCardUnbindModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstBankCardUnbindListener extends BaseListener {
    /**
     * 获取数据
     * @param data   data
     */

    void getData(YstBankCardUnbindModel data);
}
