/*
 * Response of an add call; its data payload is a single plain String and not an object.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class DeviceAddModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: String,
    @SerializedName("message")
    val message: String
)
