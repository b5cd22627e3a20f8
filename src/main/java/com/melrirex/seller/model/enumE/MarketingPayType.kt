/*
 * Lists marketing-tool billing periods: month, quarter, year and permanent.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:营销工具支付方式
 */
enum class MarketingPayType(type: String) {
    MONTH("月费"),
    QUARTER("季费"),
    YEAR("年费"),
    PERM("永久")
}
