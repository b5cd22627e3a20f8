/*
 * Three account kinds, each given a Chinese label that the constant does not store.
 */
package com.melrirex.seller.model.enumE

enum class AccountType(type:String) {
    NORMAL("普通"),
    PAYMENT("增值账户"),
    ADVANCE("垫资账户")
}
