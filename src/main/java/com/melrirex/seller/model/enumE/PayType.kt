/*
 * Cashier pay types; the label argument isn't kept, leaving only name and ordinal.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:收银台支付类型
 */
enum class PayType(type: String) {
    STOCK_SHIPPING_FEE("进货运费"),
    STOCK_ACTIVITY("进货活动")
}
