/*
 * Gson-mapped paged address response: data wraps a list of entries and a total, beside the code
 * and message.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class PickUpAddressPageModel(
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
         * Unlike the entries of the info model, each item here also carries a Long id beside the
         * address, name and phone1 strings.
         */
        data class X(
            @SerializedName("address")
            val address: String,
            @SerializedName("id")
            val id: Long,
            @SerializedName("name")
            val name: String,
            @SerializedName("phone1")
            val phone1: String
        )
    }
}
