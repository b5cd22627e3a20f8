/*
 * Admin roles are system administrator, shop owner or shop clerk, with labels passed only to the
 * constructor.
 */
package com.melrirex.seller.model.enumE

enum class AdminType(type:String) {
    SYSTEM("系统管理员"),
    MASTER("店主"),
    WORKER("店员")
}
