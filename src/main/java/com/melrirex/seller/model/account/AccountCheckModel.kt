/*
 * Response whose data is a list, so it may hold zero, one or many adminId and shopName pairs.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class AccountCheckModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("adminId")
        val adminId: String,
        @SerializedName("shopName")
        val shopName: String
    )
}
