/*
 * The admin account state is either normal or locked, and the label is not stored.
 */
package com.melrirex.seller.model.enumE

enum class AdminState(type:String) {
    NORMAL("正常"),
    LOCKED("锁定")
}
