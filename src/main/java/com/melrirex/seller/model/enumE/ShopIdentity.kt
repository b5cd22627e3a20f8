/*
 * Shop identities; labels are constructor-only, so PERSONAL, ENTITY and VIRTUAL expose just name
 * and ordinal.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:店铺身份
 */
enum class ShopIdentity(type: String) {
    PERSONAL("创业宝"),
    ENTITY("实业宝"),
    VIRTUAL("网商宝")
}
