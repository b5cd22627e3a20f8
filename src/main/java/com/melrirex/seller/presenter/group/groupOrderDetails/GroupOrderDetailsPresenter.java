/*
 * Contract for requesting a group order's details by its order code.
 */
package com.melrirex.seller.presenter.group.groupOrderDetails;

import com.melrirex.seller.presenter.BasePresenter;

public interface GroupOrderDetailsPresenter extends BasePresenter {
    /* 拼团订单详情 */
    public void groupOrderDetails(String orderCode);
}
