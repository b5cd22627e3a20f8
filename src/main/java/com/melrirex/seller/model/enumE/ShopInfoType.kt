/*
 * Eight editable shop or account fields; the label argument isn't stored, so it can't be read
 * back.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:店铺/账户信息修改类型
 */
enum class ShopInfoType(type: String) {
    SHOP_NAME("店铺名称"),
    SHOP_TELE("电话"),
    SHOP_ZIP("邮编"),
    SHOP_QQ("QQ"),
    SHOP_WECHAT("微信"),
    SHOP_EMAIL("邮箱"),
    LOGIN_NAME("登录名"),
    NICKNAME("群昵称")
}
