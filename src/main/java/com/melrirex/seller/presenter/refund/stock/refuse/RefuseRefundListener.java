/*
 * Receives the refuse-refund result through getData, on the main thread, after onRequestFinish.
 */
package com.melrirex.seller.presenter.refund.stock.refuse;

import com.melrirex.seller.model.refund.stock.RefuseRefundModel;
import com.melrirex.seller.presenter.BaseListener;

public interface RefuseRefundListener extends BaseListener {
    void getData(RefuseRefundModel refuseRefundModel);//获取结果
}
