/*
 * Request body for an anchor application, made of identity, contact, address, shop and provider
 * text fields plus a live type given as liveTypeId and liveTypeName.
 */
package com.melrirex.seller.model.marketing.live

import com.google.gson.annotations.SerializedName

/**
 * All properties are mutable and default to null; liveTypeId is a Long, the same type as
 * liveTypeId in LiveTypeListModel.Data.X, which also carries liveTypeName.
 */
data class LiveApplyAnchorVo(
    @SerializedName("anchorText")
    var anchorText: String? = null,
    @SerializedName("anchorType")
    var anchorType: String? = null,
    @SerializedName("createDate")
    var createDate: String? = null,
    @SerializedName("customerId")
    var customerId: String? = null,
    @SerializedName("idCard")
    var idCard: String? = null,
    @SerializedName("liveOrder")
    var liveOrder: String? = null,
    @SerializedName("liveTypeId")
    var liveTypeId: Long? = null,
    @SerializedName("liveTypeName")
    var liveTypeName: String? = null,
    @SerializedName("memberId")
    var memberId: String? = null,
    @SerializedName("pay")
    var pay: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("providerId")
    var providerId: String? = null,
    @SerializedName("realAddress")
    var realAddress: String? = null,
    @SerializedName("realName")
    var realName: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("shopName")
    var shopName: String? = null,
    @SerializedName("username")
    var username: String? = null
)
