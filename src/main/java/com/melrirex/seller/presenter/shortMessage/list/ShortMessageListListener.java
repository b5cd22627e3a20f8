/*
 * Receives the SMS detail list model; the loading and error callbacks are inherited from
 * BaseListener.
 */
package com.melrirex.seller.presenter.shortMessage.list;

import com.melrirex.seller.model.sms.ShortMessageListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 *短信明细列表
 */

public interface ShortMessageListListener extends BaseListener{

    void getData(ShortMessageListModel shortMessageListModel);
}
