/*
 * Mutable request shape naming payer and payee shop ids, an amount, remarks and an optional nested
 * MsgCodeVo.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

/**
 * amount is a Long defaulting to 0, so an unset amount still serializes as 0, while null fields
 * are omitted under Gson's defaults.
 */
data class TransMerVo(
    @SerializedName("amount")
    var amount: Long = 0,
    @SerializedName("amountType")
    var amountType: String? = null,
    @SerializedName("msgCodeVo")
    var msgCodeVo: MsgCodeVo? = null,
    @SerializedName("payeeShopId")
    var payeeShopId: String? = null,
    @SerializedName("payerShopId")
    var payerShopId: String? = null,
    @SerializedName("remarksText")
    var remarksText: String? = null
) {
    data class MsgCodeVo(
        @SerializedName("code")
        var code: String? = null,
        @SerializedName("phone")
        var phone: String? = null,
        @SerializedName("providerId")
        var providerId: String? = null
    )
}
