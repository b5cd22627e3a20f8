/*
 * Gson-mapped reply with code, message, and one account's nickname, state and username in data.
 */
package com.melrirex.seller.model.subAccount

import com.google.gson.annotations.SerializedName

data class SubAccountDetailsModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * state is kept as a raw string, and missing keys stay null.
     */
    data class Data(
        @SerializedName("nickName")
        val nickName: String,
        @SerializedName("state")
        val state: String,
        @SerializedName("username")
        val username: String
    )
}
