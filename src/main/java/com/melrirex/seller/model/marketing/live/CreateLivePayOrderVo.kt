/*
 * Request body made of an amount held as a Long plus text fields for code, payMethodEnum,
 * paySourceEnum, phone, platform, providerId, shopAppId and shopId, all optional and defaulting to
 * null.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

data class CreateLivePayOrderVo(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("payMethodEnum")
    var payMethodEnum: String? = null,
    @SerializedName("paySourceEnum")
    var paySourceEnum: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("platform")
    var platform: String? = null,
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("shopAppId")
    var shopAppId: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
