/*
 * Lists fourteen marketing-tool kinds; the labels aren't stored, so only name and ordinal identify
 * each one.
 */
package com.melrirex.seller.model.enumE

/**
 *功能:营销工具类型
 */
enum class MarketingType(type: String) {
    YHQ("优惠券"),
    SHARE("趣分享"),
    GROUP("拼团"),
    REWARD_OPEN_SHOP("开店奖励"),
    REWARD_REGISTER("注册奖励"),
    SHARE_REBATE("分享返利"),
    ACTIVITY("活动"),
    MESSAGE("短信"),
    DIS("增值业务"),
    REPAY("还款"),
    RECEIPT("收款"),
    SECOND_KILL("秒杀"),
    FULLNAME("全民中奖"),
    SUBSIDIES("拼团返利"),
}
