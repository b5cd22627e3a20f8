/*
 * Receives the bank card application result; getData runs on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.bankCardApply;

import com.melrirex.seller.model.yst.YstBankCardApplyModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstBankCardApplyListener extends BaseListener {
    /**
     * 获取数据
     * @param data   data
     */

    void getData(YstBankCardApplyModel data);
}
