/*
 * Gson-mapped list response in which each entry carries bankCardNo, bankName and cardType strings
 * plus a Long id, wrapped with code, message and msg.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class CloudBankCardListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("bankCardNo")
        val bankCardNo: String,
        @SerializedName("bankName")
        val bankName: String,
        @SerializedName("cardType")
        val cardType: String,
        @SerializedName("id")
        val id: Long
    )
}
