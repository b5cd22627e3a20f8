/*
 * Lists mini-program payment purposes, from balance top-up to the cloud-account authentication
 * fee.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:小程序支付类型
 */
enum class MiniPayType(type: String) {
    PLATFORM_BALANCE("余额充值"),
    OPENSHOP("开店缴费"),
    PLATFORM_PENSION("养老金充值"),
    MARKETING("购买营销工具"),
    CLOUD("云账户支付鉴权费")
}
