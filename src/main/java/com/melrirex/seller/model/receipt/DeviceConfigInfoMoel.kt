/*
 * Gson-mapped device configuration response. Its Data holds number and voice as Ints and
 * responseType and setup as Strings, the same four settings that DeviceConfigUpdateVo sends back
 * together with a machineCode.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class DeviceConfigInfoMoel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("number")
        val number: Int,
        @SerializedName("responseType")
        val responseType: String,
        @SerializedName("setup")
        val setup: String,
        @SerializedName("voice")
        val voice: Int
    )
}
