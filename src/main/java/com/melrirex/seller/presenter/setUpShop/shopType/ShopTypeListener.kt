/*
 * Callback contract that delivers shop type data, extending BaseListener.
 */
package com.melrirex.seller.presenter.setUpShop.shopType

import com.melrirex.seller.model.setUpShop.ShopTypeModel
import com.melrirex.seller.presenter.BaseListener

/**
 *
 * 描述：类型
 *
 */

interface ShopTypeListener : BaseListener {

    /**
     * Receives the fetched ShopTypeModel and returns nothing.
     */
    fun getData(shopTypeModel: ShopTypeModel)
}
