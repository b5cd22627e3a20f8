/*
 * Callbacks for the paged receipt-order request: BaseListener hooks plus getData with one page's
 * model.
 */
package com.melrirex.seller.presenter.receipt.order.list;

import com.melrirex.seller.model.receipt.ReceiptOrderListModel;
import com.melrirex.seller.presenter.BaseListener;

public interface ReceiptOrderListListener extends BaseListener {
    void getData(ReceiptOrderListModel receiptOrderListModel);
}
