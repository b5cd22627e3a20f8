/*
 * Holds one goods specification record that Gson fills from JSON and that Android can pass between
 * components as a Parcelable. Every property is nullable and defaults to null, so a JSON object
 * without a given key leaves that property null, and callers must null-check amounts, stock counts
 * and titles before using them.
 */
package com.melrirex.seller.model.goods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and restores only the primary-constructor properties, so a property declared in
 * the class body would be lost when parcelled. Because the class is a data class, equals and
 * hashCode compare every property listed here.
 */
@Parcelize
data class GoodsSpecVo(
    @SerializedName("barCodeNo")
    var barCodeNo: String? = null,
    @SerializedName("disAmount")
    var disAmount: Double? = null,
    @SerializedName("goodsSpecAmount")
    var goodsSpecAmount: Double? = null,
    @SerializedName("goodsSpecCost")
    var goodsSpecCost: Double? = null,
    @SerializedName("goodsSpecDiscount")
    var goodsSpecDiscount: Double? = null,
    @SerializedName("goodsSpecName1")
    var goodsSpecName1: String? = null,
    @SerializedName("goodsSpecName2")
    var goodsSpecName2: String? = null,
    @SerializedName("goodsSpecStock")
    var goodsSpecStock: Int? = null,
    @SerializedName("goodsVipAmount")
    var goodsVipAmount: Double? = null,
    @SerializedName("jhSpecStock")
    var jhSpecStock: Int? = null,
    @SerializedName("jxSpecStock")
    var jxSpecStock: Int? = null,
    @SerializedName("maxShopping")
    var maxShopping: Int? = null,
    @SerializedName("maxStockNum")
    var maxStockNum: Int? = null,
    @SerializedName("merchantPriceGoodsSpec")
    var merchantPriceGoodsSpec: Double? = null,
    @SerializedName("minShopping")
    var minShopping: Int? = null,
    @SerializedName("shopSpecDiscount")
    var shopSpecDiscount: Double? = null,
    @SerializedName("specTitle1")
    var specTitle1: String? = null,
    @SerializedName("specTitle2")
    var specTitle2: String? = null,
    @SerializedName("stockCreditPre")
    var stockCreditPre: Int? = null,
    @SerializedName("stockSupplyCost")
    var stockSupplyCost: Double? = null
) : Parcelable
