/*
 * Receives refund details; ECardRefundInfoImple calls getData on the main thread after
 * onRequestFinish.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.info;

import com.melrirex.seller.model.marketing.ecard.order.ECardRefundInfoModel;
import com.melrirex.seller.presenter.BaseListener;

/**
 * 电子卡券-退款详情
 */
public interface ECardRefundInfoListener extends BaseListener {
    void getData(ECardRefundInfoModel model);
}
