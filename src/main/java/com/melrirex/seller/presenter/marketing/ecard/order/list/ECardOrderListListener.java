/*
 * Receives the order list; ECardOrderListImple calls getData on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.ecard.order.list;

import com.melrirex.seller.model.marketing.ecard.order.ECardOrderListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 电子卡券-订单列表
 */
public interface ECardOrderListListener extends BaseListener {
    void getData(ECardOrderListModel model);
}
