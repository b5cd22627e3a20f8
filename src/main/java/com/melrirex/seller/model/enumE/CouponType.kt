/*
 * Lists the coupon kinds; each Chinese label is only a constructor argument.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:优惠券类型
 */
enum class CouponType(type: String) {
    REACH_REDUCE("满减券"),
    CASH("现金券"),
    DISCOUNT("折扣券")
}
