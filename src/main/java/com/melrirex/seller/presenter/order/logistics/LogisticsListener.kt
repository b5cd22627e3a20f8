/*
 * Callback contract that delivers logistics query data, extending BaseListener.
 */
package com.melrirex.seller.presenter.order.logistics

import com.melrirex.seller.model.order.LogisticsModel
import com.melrirex.seller.presenter.BaseListener

/**
 *
 * 描述：物流查询页面获取数据监听
 *
 */
interface LogisticsListener : BaseListener {

    /**
     * Receives the fetched LogisticsModel as its only argument.
     */
    fun getData(logisticsModel: LogisticsModel)
}
