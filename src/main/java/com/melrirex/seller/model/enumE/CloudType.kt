/*
 * Lists the two cloud account kinds; the labels aren't stored as properties.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:云账户类型
 */
enum class CloudType(type: String) {
    ENTERPRISE("企业"),
    PERSON("个人")
}
