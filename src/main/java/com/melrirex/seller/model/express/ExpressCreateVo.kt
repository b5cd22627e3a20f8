/*
 * Body for creating a shipping-fee template: fees, free flag and count, type, default flag and
 * owning shop, all nullable.
 */
package com.melrirex.seller.model.express

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, Kotlin adds a no-arg constructor, and Gson's default writer
 * leaves null fields out.
 */
data class ExpressCreateVo(
    @SerializedName("addFee")
    var addFee: Double? = null,
    @SerializedName("default")
    var default: String? = null,
    @SerializedName("expressId")
    var expressId: String? = null,
    @SerializedName("expressName")
    var expressName: String? = null,
    @SerializedName("expressType")
    var expressType: Int? = null,
    @SerializedName("firstFee")
    var firstFee: Double? = null,
    @SerializedName("free")
    var free: String? = null,
    @SerializedName("freeNum")
    var freeNum: Int? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
