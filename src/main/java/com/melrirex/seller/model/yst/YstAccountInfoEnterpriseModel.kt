/*
 * Gson target for enterprise account details, nesting company address and name, legal name, parent
 * bank name and telephone under memberInfo.
 */
package com.melrirex.seller.model.yst

import com.google.gson.annotations.SerializedName

/**
 * memberInfo is nullable, so a response without it still parses.
 */
data class YstAccountInfoEnterpriseModel(
    @SerializedName("memberInfo")
    val memberInfo: MemberInfo?
) {
    data class MemberInfo(
        @SerializedName("companyAddress")
        val companyAddress: String,
        @SerializedName("companyName")
        val companyName: String,
        @SerializedName("legalName")
        val legalName: String,
        @SerializedName("parentBankName")
        val parentBankName: String,
        @SerializedName("telephone")
        val telephone: String
    )
}
