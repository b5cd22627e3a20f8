/*
 * Payment methods; each Chinese label is only a constructor parameter, never a stored property.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:支付方式
 */
enum class PayMethod(type: String) {
    ACCOUNT("账户支付"),
    ALIPAY("支付宝支付"),
    WECHAT("微信支付")
}
