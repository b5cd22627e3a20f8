/*
 * Gson response with a fuller shop record: contact details, license and identity image fields, QR
 * code fields, service times and the shop's type list. Unlike ShopInfoModel it carries shopId, and
 * it has fewer asset figures.
 */
package com.melrirex.seller.model.shop

import com.google.gson.annotations.SerializedName

/**
 * The envelope reads code, data and message only; Gson drops any other top-level key, and a
 * missing data object leaves data null despite its type.
 */
data class ShopInfoNewModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * name, idCard, idCardImgPositive, idCardImgNegative, idCardImgHold, license, doorPhoto,
     * managementLicense and openShopOrderNo use the same JSON keys that ShopAuthVo sends, so their
     * values can be copied field for field into that request. state is an Int while dealerState
     * and supplierState are Strings; freeAssets, integral and pension are Ints, so fractional
     * values fail to parse.
     */
    data class Data(
        @SerializedName("area")
        val area: String,
        @SerializedName("cellphone")
        val cellphone: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("customerId")
        val customerId: String,
        @SerializedName("dealerState")
        val dealerState: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("doorPhoto")
        val doorPhoto: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("endServiceTime")
        val endServiceTime: String,
        @SerializedName("extractCode")
        val extractCode: String,
        @SerializedName("freeAssets")
        val freeAssets: Int,
        @SerializedName("idCard")
        val idCard: String,
        @SerializedName("idCardImgHold")
        val idCardImgHold: String,
        @SerializedName("idCardImgNegative")
        val idCardImgNegative: String,
        @SerializedName("idCardImgPositive")
        val idCardImgPositive: String,
        @SerializedName("integral")
        val integral: Int,
        @SerializedName("license")
        val license: String,
        @SerializedName("licenseNo")
        val licenseNo: String,
        @SerializedName("licenseShopName")
        val licenseShopName: String,
        @SerializedName("logo")
        val logo: String,
        @SerializedName("managementLicense")
        val managementLicense: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("offlineQrCode")
        val offlineQrCode: String,
        @SerializedName("onlineQrCode")
        val onlineQrCode: String,
        @SerializedName("openShopOrderNo")
        val openShopOrderNo: String,
        @SerializedName("pension")
        val pension: Int,
        @SerializedName("permitNo")
        val permitNo: String,
        @SerializedName("personalQQ")
        val personalQQ: String,
        @SerializedName("province")
        val province: String,
        @SerializedName("servicePhone1")
        val servicePhone1: String,
        @SerializedName("shopAddress")
        val shopAddress: String,
        @SerializedName("shopId")
        val shopId: String,
        @SerializedName("shopIdentity")
        val shopIdentity: String,
        @SerializedName("shopName")
        val shopName: String,
        @SerializedName("shopTypeList")
        val shopTypeList: List<ShopType>,
        @SerializedName("startServiceTime")
        val startServiceTime: String,
        @SerializedName("state")
        val state: Int,
        @SerializedName("supplierState")
        val supplierState: String,
        @SerializedName("weChat")
        val weChat: String
    ) {
        // Same shape as ShopTypeModel.Data, a Long shopTypeId and a typeName, but a separate
        // class, so converting between them means copying the two fields; an empty shopTypeList
        // array gives an empty list.
        data class ShopType(
            @SerializedName("shopTypeId")
            val shopTypeId: Long,
            @SerializedName("typeName")
            val typeName: String
        )
    }
}
