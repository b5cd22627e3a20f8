/*
 * Lists shop actions, opening or upgrading; the labels aren't stored.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:开店类型
 */
enum class OpenShopType(type: String) {
    OPEN("开店"),
    UPGRADE("升级")
}
