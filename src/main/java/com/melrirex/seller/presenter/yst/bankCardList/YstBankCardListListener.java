/*
 * Receives the bank card list; getData runs on the main thread after onRequestFinish.
 */
package com.melrirex.seller.presenter.yst.bankCardList;

import com.melrirex.seller.model.yst.YstBankCardListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface YstBankCardListListener extends BaseListener {
    /**
     * 获取数据
     * @param data   data
     */

    void getData(YstBankCardListModel data);
}
