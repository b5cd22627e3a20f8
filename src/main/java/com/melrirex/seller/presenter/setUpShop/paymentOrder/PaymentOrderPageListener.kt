/*
 * Callback contract that delivers one page of payment order data, extending BaseListener.
 */
package com.melrirex.seller.presenter.setUpShop.paymentOrder

import com.melrirex.seller.model.setUpShop.PaymentOrderPageModel
import com.melrirex.seller.presenter.BaseListener

/**
 *
 * 描述：支付订单分页获取数据监听
 *
 */

interface PaymentOrderPageListener : BaseListener {

    /**
     * Receives the fetched PaymentOrderPageModel.
     */
    fun getData(paymentOrderPageModel: PaymentOrderPageModel)
}
