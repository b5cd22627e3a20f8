/*
 * Requests one page of receipt orders, where pageNum and pageSize select the page and
 * receiptOrderListVo carries the remaining request data.
 */
package com.melrirex.seller.presenter.receipt.order.list;

import com.melrirex.seller.model.receipt.ReceiptOrderListVo;
import com.melrirex.seller.presenter.BasePresenter;

public interface ReceiptOrderListPresenter extends BasePresenter {
    void receiptOrderList(Integer pageNum, Integer pageSize, ReceiptOrderListVo receiptOrderListVo);
}
