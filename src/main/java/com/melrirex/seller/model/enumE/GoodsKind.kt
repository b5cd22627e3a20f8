/*
 * Lists three goods kinds; the label isn't kept as a property.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:商品类型
 */
enum class GoodsKind(kind: String) {
    NORMAL("普通商品"),
    PENSION("豆豆商品"),
    INTEGRAL("积分商品")
}
