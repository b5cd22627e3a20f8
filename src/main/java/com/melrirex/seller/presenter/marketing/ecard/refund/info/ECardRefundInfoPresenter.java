/*
 * Contract for requesting refund details by orderId, implemented by ECardRefundInfoImple.
 */
package com.melrirex.seller.presenter.marketing.ecard.refund.info;

import com.melrirex.seller.presenter.BasePresenter;

/**
 * 电子卡券-退款详情
 */
public interface ECardRefundInfoPresenter extends BasePresenter {

    void eCardRefundInfo(String orderId);

}
