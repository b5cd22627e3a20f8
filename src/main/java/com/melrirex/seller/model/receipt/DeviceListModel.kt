/*
 * Gson-mapped device list response with a code and a message.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class DeviceListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>?,
    @SerializedName("message")
    val message: String
) {
    /**
     * isdefault is an Int flag rather than a Boolean; machineCode is the key that DeviceAddVo and
     * DeviceConfigUpdateVo also carry.
     */
    data class Data(
        @SerializedName("img")
        val img: String,
        @SerializedName("isdefault")
        val isdefault: Int,
        @SerializedName("machineCode")
        val machineCode: String,
        @SerializedName("name")
        val name: String
    )
}
