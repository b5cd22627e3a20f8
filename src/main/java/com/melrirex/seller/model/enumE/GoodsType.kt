/*
 * Lists six goods types; the semicolon ends the entries without a body.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:商品类型
 */
enum class GoodsType(title: String) {
    NORMAL("普通商品"),
    PENSION("豆豆商品"),
    INTEGRAL("积分商品"),
    PLATFORM("平台商品"),
    STOCK("进货商品"),
    SURPRISE("惊喜商品");
}
