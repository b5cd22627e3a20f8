/*
 * Parses a response in which Data holds a name, a no string, a phone, and a list of X steps. Each
 * step is a content text with a time string.
 */
package com.melrirex.seller.model.order

import com.google.gson.annotations.SerializedName

data class LogisticsModel(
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
     * The list keeps the JSON array's order; nothing here sorts the steps by time.
     */
    data class Data(
        @SerializedName("list")
        val list: List<X>,
        @SerializedName("name")
        val name: String,
        @SerializedName("no")
        val no: String,
        @SerializedName("phone")
        val phone: String
    ) {
        data class X(
            @SerializedName("content")
            val content: String,
            @SerializedName("time")
            val time: String
        )
    }
}
