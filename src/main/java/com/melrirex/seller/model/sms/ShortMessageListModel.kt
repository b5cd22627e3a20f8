/*
 * Gson response reading only code and message; any data in the JSON is ignored.
 */
package com.melrirex.seller.model.sms

import com.google.gson.annotations.SerializedName

data class ShortMessageListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
