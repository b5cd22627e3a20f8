/*
 * Callback contract that delivers feedback form data, extending BaseListener.
 */
package com.melrirex.seller.presenter.feedBack

import com.melrirex.seller.model.FeedBackModel
import com.melrirex.seller.presenter.BaseListener

/**
 *
 * 描述：客服表单页面获取数据监听
 *
 */

interface FeedBackListener : BaseListener{

    /**
     * Receives the fetched FeedBackModel.
     */
    fun getData(feedBackModel: FeedBackModel)
}
