/*
 * Lists member kinds, personal or company; the labels aren't stored.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:会员类型
 */
enum class MemberType(type: String) {
    PERSONAL("个人"),
    COMPANY("企业")
}
