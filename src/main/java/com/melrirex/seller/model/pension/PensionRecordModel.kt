/*
 * Binds only the code and message keys of a response.
 */
package com.melrirex.seller.model.pension

import com.google.gson.annotations.SerializedName

data class PensionRecordModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
