/*
 * Gson-mapped paged record response: data holds a list of entries, each with a Double amount and
 * createDate, identity and remarks strings, plus size and total counts.
 */
package com.melrirex.seller.model.cloud

import com.google.gson.annotations.SerializedName

data class DepositRecordModel(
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
     * size and total are separate values taken from the server; neither is computed from the list
     * here.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        data class X(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("identity")
            val identity: String,
            @SerializedName("remarks")
            val remarks: String
        )
    }
}
