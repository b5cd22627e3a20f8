/*
 * Callback contract that delivers recharge page data to its implementer, extending BaseListener.
 */
package com.melrirex.seller.presenter.account.recharge

import com.melrirex.seller.model.account.AccountRechargeModel
import com.melrirex.seller.presenter.BaseListener

/**
 *
 * 描述：充值页面获取数据监听
 *
 */

interface AccountRechargeListener: BaseListener {

    /**
     * Receives the fetched AccountRechargeModel as its only argument.
     */
    fun getData(accountRechargeModel: AccountRechargeModel)
}
