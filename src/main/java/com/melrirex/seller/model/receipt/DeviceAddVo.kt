/*
 * Request body whose four String fields are all nullable vars defaulting to null. Because every
 * parameter has a default, the class can be built empty and filled in afterwards.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class DeviceAddVo(
    @SerializedName("machineCode")
    var machineCode: String? = null,
    @SerializedName("msign")
    var msign: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
