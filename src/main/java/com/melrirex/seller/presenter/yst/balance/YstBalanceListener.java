/*
 * Callback for the balance request; getData gets the parsed YstBalanceModel after onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.balance;

import com.melrirex.seller.model.yst.YstBalanceModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstBalanceListener extends BaseListener {
    /**
     * 获取数据
     * @param data   data
     */

    void getData(YstBalanceModel data);
}
