/*
 * Pairs each order type code with a display title.
 */
package com.melrirex.seller.model.enumE

enum class OrderType(val value: String, val title: String) {
    /**
     * NORMAL and SHOP share the title "普通", as STOCK and STOCK_STOCK share "进货".
     */
    NORMAL("normal", "普通"),
    SHOP("shop", "普通"),
    STOCK("stock", "进货"),
    PLATFORM("platform", "平台"),
    FULL_REDUCE("full_reduce", "满额抵扣"),
    FULLNAME("fullnameOrder", "全民中奖"),
    OFFLINE("offline", "线下"),
    GROUP("group", "拼团"),
    FULLNAME_PLATFORM("fullnameProviderOrder", "全民中奖平台"),
    JD("jd_platform", "京东"),
    RECEIPTOR("receiptor", "加权分红"),
    /**
     * This has the same value as FULLNAME_PLATFORM, so a first-match search of values() returns
     * FULLNAME_PLATFORM.
     */
    FULLNAME_FEE("fullnameProviderOrder", "全民中奖奖品运费"),
    FULL_REDUCE_OTHER("full_reduce_other", "满额抵扣凑单"),
    DIS("dis", "分销"),
    STOCK_STOCK("stock_stock", "进货"),
    LIVE("live", "直播"),
    INTEGRAL("integral", "积分"),
    PENSION("pension", "豆豆")
}
