/*
 * Lists the seven message categories, and type holds each readable category label.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:消息类型
 */
enum class MsgType(val type: String) {
    ASSESS("评价消息"),
    ORDER("订单消息"),
    STOCK("库存消息"),
    SYSTEM("系统消息"),
    REBATE("返佣消息"),
    MESSAGE("短信消息"),
    OFFLINE("线下收款")
}
