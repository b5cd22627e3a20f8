/*
 * Mutable request-side filter: accountType starts as an empty string and shopId as null.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class ActivityTransRecordVo(
    @SerializedName("accountType")
    var accountType: String = "",
    @SerializedName("shopId")
    var shopId: String? = null
)
