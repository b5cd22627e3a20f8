/*
 * Response whose data is an object wrapping another field also named data, a string, reached as
 * model.data.data.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class AccountRechargeModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("data")
        val `data`: String
    )
}
