/*
 * Gson-mapped response with a code and a list of entries, each holding an address, a name and a
 * phone1 string; it has no message field.
 */
package com.melrirex.seller.model.decorate

import com.google.gson.annotations.SerializedName

data class PickUpAddressInfoModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>
) {
    data class Data(
        @SerializedName("address")
        val address: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone1")
        val phone1: String
    )
}
