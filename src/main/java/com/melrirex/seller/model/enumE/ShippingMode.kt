/*
 * Delivery modes; value holds the codes 0, 1, 2, 3 and 5, with no entry for 4.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:配送方式
 */
enum class ShippingMode(val value: String, val title: String) {
    STATE_0("0", "快递物流"),
    STATE_1("1", "到店自提"),
    STATE_2("2", "到店核销"),
    STATE_3("3", "店内消费"),
    STATE_5("5", "商家配送")
}
