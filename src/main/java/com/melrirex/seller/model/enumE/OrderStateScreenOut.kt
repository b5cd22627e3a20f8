/*
 * Lists five order states, which values() returns in the order 1, -1, 0, 10, 4.
 */
package com.melrirex.seller.model.enumE

enum class OrderStateScreenOut(val value: String, val title: String) {
    STATE_1("1","待发货"),
    STATE_MINUS_1("-1","待确认"),
    STATE_0("0","待付款"),
    STATE_10("10","已发货"),
    STATE_4("4","待退款"),
}
