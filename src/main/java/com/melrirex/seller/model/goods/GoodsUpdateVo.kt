/*
 * Request body for updating a goods item. Every field is a nullable var that defaults to null, so
 * a caller fills in only what changes. Under Gson's default settings null fields are left out of
 * the JSON, so fields that are never set are not sent.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName

/**
 * Example: GoodsUpdateVo(goodsName = "Tea", shopId = "s1") serializes to just those two keys.
 * Money values are Double, stock is Int and goodsTypeId is Long, while shelf, share and
 * openMerchantPrice travel as strings.
 */
data class GoodsUpdateVo(
    @SerializedName("describeImg1")
    var describeImg1: String? = null,
    @SerializedName("describeImg2")
    var describeImg2: String? = null,
    @SerializedName("describeImg3")
    var describeImg3: String? = null,
    @SerializedName("expressId")
    var expressId: String? = null,
    @SerializedName("goodsAmount")
    var goodsAmount: Double? = null,
    @SerializedName("goodsCost")
    var goodsCost: Double? = null,
    @SerializedName("goodsDescribe")
    var goodsDescribe: String? = null,
    @SerializedName("goodsDiscount")
    var goodsDiscount: Double? = null,
    @SerializedName("goodsImg")
    var goodsImg: String? = null,
    @SerializedName("goodsName")
    var goodsName: String? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsStock")
    var goodsStock: Int? = null,
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null,
    @SerializedName("img1")
    var img1: String? = null,
    @SerializedName("img2")
    var img2: String? = null,
    @SerializedName("img3")
    var img3: String? = null,
    @SerializedName("img4")
    var img4: String? = null,
    @SerializedName("indexImg")
    var indexImg: String? = null,
    @SerializedName("merchantPrice")
    var merchantPrice: Double? = null,
    @SerializedName("openMerchantPrice")
    var openMerchantPrice: String? = null,
    @SerializedName("retailAmount")
    var retailAmount: Double? = null,
    @SerializedName("share")
    var share: String? = null,
    @SerializedName("shelf")
    var shelf: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null
)
