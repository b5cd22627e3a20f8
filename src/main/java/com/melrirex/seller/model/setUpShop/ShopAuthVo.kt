package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

/** Body of shop/shopAuthentication (ShopAuthActivity) and shop/update (ModifyShopPicActivity). */
data class ShopAuthVo(
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("customerId")
    var customerId: String? = null,
    @SerializedName("shopIdentity")
    var shopIdentity: String? = null,
    @SerializedName("openShopType")
    var openShopType: String? = null,
    @SerializedName("openShopOrderNo")
    var openShopOrderNo: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("idCard")
    var idCard: String? = null,
    @SerializedName("idCardImgPositive")
    var idCardImgPositive: String? = null,
    @SerializedName("idCardImgNegative")
    var idCardImgNegative: String? = null,
    @SerializedName("idCardImgHold")
    var idCardImgHold: String? = null,
    @SerializedName("license")
    var license: String? = null,
    @SerializedName("doorPhoto")
    var doorPhoto: String? = null,
    @SerializedName("managementLicense")
    var managementLicense: String? = null
)
