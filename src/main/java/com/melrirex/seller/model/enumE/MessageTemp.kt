/*
 * Lists SMS template purposes: phone check, phone login, repayment error and password reset.
 */
package com.melrirex.seller.model.enumE

enum class MessageTemp(type:String) {
    PHONE_CHECK("手机号验证"),
    PHONE_LOGIN("手机号登录"),
    REPAY_ERROR("还款错误"),
    RESET_PASSWORD("重置密码")
}
