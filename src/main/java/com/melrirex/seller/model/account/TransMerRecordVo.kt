/*
 * Mutable request filter whose amountType and shopId both start as null until set.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class TransMerRecordVo(
    @SerializedName("amountType")
    var amountType: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
