/*
 * Response with code and message whose data is a page of X rows plus size and total counts.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class TransMerRecordModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    /**
     * size and total are separate Int fields from the JSON, so list.size need not equal either of
     * them.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        // Read only by the (missing) TransMerRecordAdapter; fields as in TransRecordModel's rows.
        data class X(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("content")
            val content: String,
            @SerializedName("createDate")
            val createDate: String
        )
    }
}
