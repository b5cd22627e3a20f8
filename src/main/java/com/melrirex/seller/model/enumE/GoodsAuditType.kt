/*
 * Lists the goods audit categories, each with a readable title property.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:商品管理商品审核类型
 */
enum class GoodsAuditType(val title: String) {
    NORMAL("店铺商品"),
    PENSION("豆豆商品"),
    INTEGRAL("积分商品"),
    DIS("分销商品"),
    PLATFORM("平台商品"),
    STOCK("进货商品"),
    SURPRISE("惊喜商品"),
}
