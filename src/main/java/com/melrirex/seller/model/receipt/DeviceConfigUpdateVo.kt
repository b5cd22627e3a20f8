/*
 * Request body for a config update. Under Gson's default settings, a null String is left out of
 * the JSON, while number and voice default to 0 and are therefore written even if never set.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class DeviceConfigUpdateVo(
    @SerializedName("machineCode")
    var machineCode: String? = null,
    @SerializedName("number")
    var number: Int = 0,
    @SerializedName("responseType")
    var responseType: String? = null,
    @SerializedName("setup")
    var setup: String? = null,
    @SerializedName("voice")
    var voice: Int = 0
)
