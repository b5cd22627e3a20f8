/*
 * Shop marketing reply: data holds a total and a list whose rows carry only a marketingType
 * string; unlike the provider variant there is no size field.
 */
package com.melrirex.seller.model.marketing

import com.google.gson.annotations.SerializedName

data class MarketingByShopModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    data class Data(
        @SerializedName("total")
        val total: Int,
        @SerializedName("list")
        val list: List<X>
    ) {
        data class X(
            @SerializedName("marketingType")
            val marketingType: String
        )
    }
}
