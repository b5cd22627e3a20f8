/*
 * Gson-mapped account detail response: a code, message and msg around a single Data object of
 * twelve string fields.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class CloudAccountInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * Every field here is a String, including the isIdentityChecked, isPhoneChecked and
     * isSignContract flags, so callers compare text rather than booleans. Gson sets these fields
     * by reflection, so a key missing from the JSON leaves a non-null String property null.
     */
    data class Data(
        @SerializedName("alias")
        val alias: String,
        @SerializedName("createDate")
        val createDate: String,
        @SerializedName("idCard")
        val idCard: String,
        @SerializedName("isIdentityChecked")
        val isIdentityChecked: String,
        @SerializedName("isPhoneChecked")
        val isPhoneChecked: String,
        @SerializedName("isSignContract")
        val isSignContract: String,
        @SerializedName("legalName")
        val legalName: String,
        @SerializedName("memberType")
        val memberType: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("parentBankName")
        val parentBankName: String,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("status")
        val status: String
    )
}
