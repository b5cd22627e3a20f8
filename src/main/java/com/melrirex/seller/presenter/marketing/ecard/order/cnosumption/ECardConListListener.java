/*
 * Receives the consumption list; ECardConListImple calls getData on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.ecard.order.cnosumption;

import com.melrirex.seller.model.marketing.ecard.order.ECardConListModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 电子卡券-订单-消费记录
 */
public interface ECardConListListener extends BaseListener {
    void getData(ECardConListModel model);
}
