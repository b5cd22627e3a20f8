/*
 * Share-reward kinds; labels aren't stored, and ordinals run REGISTER 0 to PENSION_CARD 2.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:趣分享类型
 */
enum class ShareType(type: String) {
    REGISTER("注册有奖"),
    CONSUME("消费有奖"),
    PENSION_CARD("领卡有奖")
}
