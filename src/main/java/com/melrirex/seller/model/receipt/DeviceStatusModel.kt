/*
 * Gson-mapped status response whose state String sits two levels down, reached as data.body.state.
 */
package com.melrirex.seller.model.receipt

import com.google.gson.annotations.SerializedName

data class DeviceStatusModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String
) {
    data class Data(
        @SerializedName("body")
        val body: Body
    )

    /**
     * Body is declared inside the outer class beside Data, not inside Data, but it is still
     * reached only through Data.body.
     */
    data class Body(
        @SerializedName("state")
        val state: String
    )
}
