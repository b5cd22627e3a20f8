/*
 * Adds getData, which receives the print result, to BaseListener's request callbacks.
 */
package com.melrirex.seller.presenter.receipt.order.print;

import com.melrirex.seller.model.receipt.TextPrintModel;
import com.melrirex.seller.presenter.BaseListener;

public interface TextPrintListener  extends BaseListener {
    void getData(TextPrintModel textPrintModel);
}
