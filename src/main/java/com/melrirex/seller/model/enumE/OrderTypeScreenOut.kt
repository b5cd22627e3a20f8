package com.melrirex.seller.model.enumE

/**
 * Order-type filter of the order list, values as in OrderType.
 */
enum class OrderTypeScreenOut(val value: String, val title: String) {
    SHOP("shop", "普通"),
    GROUP("group", "拼团"),
    OFFLINE("offline", "线下"),
    DIS("dis", "分销"),
    STOCK_STOCK("stock_stock", "进货")
}
