/*
 * Lists identity roles, and type exposes each Chinese role label.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:身份类型
 */
enum class IdentityType(val type: String) {
    PROVIDER("服务商"),
    SALER("销售商"),
    SHOP("店铺"),
    CUSTOMER("客户")
}
