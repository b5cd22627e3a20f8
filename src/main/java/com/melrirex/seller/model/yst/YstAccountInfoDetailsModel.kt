/*
 * Gson target for account details: memberInfo carries an identity-checked flag, name, phone,
 * realNameTime and registerTime as nullable strings, and an integer userState.
 */
package com.melrirex.seller.model.yst

import com.google.gson.annotations.SerializedName

/**
 * memberInfo is nullable, so callers handle a response that lacks it.
 */
data class YstAccountInfoDetailsModel(
    @SerializedName("memberInfo")
    val memberInfo: MemberInfo?
) {
    data class MemberInfo(
        @SerializedName("isIdentityChecked")
        val isIdentityChecked: Boolean,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("realNameTime")
        val realNameTime: String?,
        @SerializedName("registerTime")
        val registerTime: String?,
        @SerializedName("userState")
        val userState: Int
    )
}
