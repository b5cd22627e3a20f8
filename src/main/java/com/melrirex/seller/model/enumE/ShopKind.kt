/*
 * Qualification kinds; DEALER has ordinal 0 and SUPPLIER 1, and the labels aren't kept.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:申请资质类型
 */
enum class ShopKind(type: String) {
    DEALER("兜货商"),
    SUPPLIER("供应商")
}
