/*
 * Gson-mapped page of rebate entries inside the usual code and message envelope. The data object
 * pairs one page of items with a separately sent total. Each item repeats the settings held by
 * ShareRebateDetailsModel.Data and adds the identifiers needed to act on a single entry.
 */
package com.melrirex.seller.model.rebate

import com.google.gson.annotations.SerializedName

data class ShareRebatePageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * Compared with ShareRebateDetailsModel.Data, each item adds id, shopId and state. Here
         * isVirtual and state arrive as Strings and rebateRatio as a Double, so a caller tests
         * flags as text, not as booleans.
         */
        data class X(
            @SerializedName("endDate")
            val endDate: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("isVirtual")
            val isVirtual: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("rebateNum")
            val rebateNum: Int,
            @SerializedName("rebateRatio")
            val rebateRatio: Double,
            @SerializedName("shopId")
            val shopId: String,
            @SerializedName("startDate")
            val startDate: String,
            @SerializedName("state")
            val state: String,
            @SerializedName("virtualNum")
            val virtualNum: Int
        )
    }
}
