/*
 * data is typed Any, so Gson yields a map, list, string, Double or Boolean, as the JSON dictates.
 */
package com.melrirex.seller.model.account

import com.google.gson.annotations.SerializedName

data class FindCustomerInfoByPhoneModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Any,
    @SerializedName("message")
    val message: String
)
