/*
 * Gson-mapped response that lists integer menuId entries alongside the code and message strings.
 */
package com.melrirex.seller.model.authority

import com.google.gson.annotations.SerializedName

data class AuthoritySelectByPostModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("menuId")
        val menuId: Int
    )
}
