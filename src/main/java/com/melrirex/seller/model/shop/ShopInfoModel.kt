/*
 * Gson response holding one shop record: address parts, service times, QR code fields, setting
 * flags, state fields, and a set of asset, point and ratio figures. Gson ignores JSON keys with no
 * matching field, so extra keys cause no error.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

/**
 * Only code, data and message are read; there is no msg field here, and a missing data object
 * leaves data null despite its type.
 */
data class ShopInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * Numbers are typed field by field: activityPoint is a Long while point, paymentPoint and the
     * asset fields are Int, so 3000000000 parses in activityPoint but fails in point.
     * poundageRatioStart and poundageRatioEnd are Doubles and keep fractions such as 0.006. state
     * is an Int while dealerState and supplierState are Strings, and isDis, isReceipt and isRepay
     * are Strings as in FindShopConfigModel. Service times stay unparsed Strings.
     */
    data class Data(
        @SerializedName("activityAssets")
        val activityAssets: Int,
        @SerializedName("activityPoint")
        val activityPoint: Long,
        @SerializedName("afreeAssets")
        val afreeAssets: Int,
        @SerializedName("afrozenAssets")
        val afrozenAssets: Int,
        @SerializedName("area")
        val area: String,
        @SerializedName("assets")
        val assets: Int,
        @SerializedName("city")
        val city: String,
        @SerializedName("customerId")
        val customerId: String,
        @SerializedName("dealerState")
        val dealerState: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("endServiceTime")
        val endServiceTime: String,
        @SerializedName("extractCode")
        val extractCode: String,
        @SerializedName("freeAssets")
        val freeAssets: Int,
        @SerializedName("integral")
        val integral: Int,
        @SerializedName("isDis")
        val isDis: String,
        @SerializedName("isReceipt")
        val isReceipt: String,
        @SerializedName("isRepay")
        val isRepay: String,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("messageNum")
        val messageNum: Int,
        @SerializedName("offlineQrCode")
        val offlineQrCode: String,
        @SerializedName("onlineQrCode")
        val onlineQrCode: String,
        @SerializedName("paymentAssets")
        val paymentAssets: Int,
        @SerializedName("paymentPoint")
        val paymentPoint: Int,
        @SerializedName("payMerId")
        val payMerId: String,
        @SerializedName("pension")
        val pension: Int,
        @SerializedName("point")
        val point: Int,
        @SerializedName("poundageRatioEnd")
        val poundageRatioEnd: Double,
        @SerializedName("poundageRatioStart")
        val poundageRatioStart: Double,
        @SerializedName("province")
        val province: String,
        @SerializedName("servicePhone1")
        val servicePhone1: String,
        @SerializedName("shopAddress")
        val shopAddress: String,
        @SerializedName("shopIdentity")
        val shopIdentity: String,
        @SerializedName("shopKind")
        val shopKind: String,
        @SerializedName("shopName")
        val shopName: String,
        @SerializedName("startServiceTime")
        val startServiceTime: String,
        @SerializedName("state")
        val state: Int,
        @SerializedName("supplierState")
        val supplierState: String
    )
}
