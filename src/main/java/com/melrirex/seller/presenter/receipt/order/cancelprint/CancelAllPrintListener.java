/*
 * Callbacks for cancelling all printing: BaseListener hooks plus getData with the reply model.
 */
package com.melrirex.seller.presenter.receipt.order.cancelprint;

import com.melrirex.seller.model.receipt.CancelAllPrintModel;
import com.melrirex.seller.presenter.BaseListener;

public interface CancelAllPrintListener extends BaseListener {
    void getData(CancelAllPrintModel cancelAllPrintModel);
}
