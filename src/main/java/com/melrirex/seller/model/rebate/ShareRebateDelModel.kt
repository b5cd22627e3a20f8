/*
 * Response of a delete call that carries only a code and a message.
 */
package com.melrirex.seller.model.rebate

import com.google.gson.annotations.SerializedName

data class ShareRebateDelModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String
)
