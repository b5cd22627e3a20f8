/*
 * Gson-mapped page of customer entries, wrapped in the usual code and message envelope; the data
 * object holds the entries for one page plus a total count.
 */
package com.melrirex.seller.model.rebate

import com.google.gson.annotations.SerializedName

data class ShareRebateCustomerPageModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * The server sends total as its own key; it is not computed from list, so the two can differ.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * The amount arrives as a whole Int and createDate as unparsed text.
         */
        data class X(
            @SerializedName("amount")
            val amount: Int,
            @SerializedName("createDate")
            val createDate: String,
            @SerializedName("phone")
            val phone: String
        )
    }
}
