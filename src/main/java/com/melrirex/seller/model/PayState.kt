/*
 * Pairs a payName with its payCode, both read from JSON as strings.
 */
package com.melrirex.seller.model

import com.google.gson.annotations.SerializedName

data class PayState(
    @SerializedName("payName")
    val payName: String,
    @SerializedName("payCode")
    val payCode: String
)
