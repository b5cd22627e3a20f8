/*
 * Paged goods list reply: Data carries total, size and GoodsItem rows with prices, stock, sales,
 * shelf and stock state, and ids. Each row is Serializable, and check is its one mutable field;
 * every other value stays as parsed.
 */
package com.melrirex.seller.model.goods

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson leaves data null if the key is missing, despite its non-null type.
 */
data class GoodsListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * Only the rows are Serializable; Data and the envelope are not, so only single rows can go
     * into a Bundle that way.
     */
    data class Data(
        @SerializedName("list")
        val list: List<GoodsItem>,
        @SerializedName("size")
        val size: Int,
        @SerializedName("total")
        val total: Int
    ) {
        /**
         * check comes from the JSON key check and reads false when absent. Data-class equals and
         * hashCode include check, so toggling it changes a row's hash, and a row stored in a
         * HashSet before the change may no longer be found. stockGoodsNo is the only
         * nullable-typed field.
         */
        data class GoodsItem(
            @SerializedName("amount")
            val amount: Double,
            @SerializedName("check")
            var check: Boolean,
            @SerializedName("disAmount")
            val disAmount: Double,
            @SerializedName("freeAmount")
            val freeAmount: Double,
            @SerializedName("expressId")
            val expressId: String,
            @SerializedName("goodsAmount")
            val goodsAmount: Double,
            @SerializedName("goodsCost")
            val goodsCost: Double,
            @SerializedName("goodsDescribe")
            val goodsDescribe: String,
            @SerializedName("goodsDiscount")
            val goodsDiscount: Double,
            @SerializedName("goodsDiscountSection")
            val goodsDiscountSection: String,
            @SerializedName("goodsImg")
            val goodsImg: String,
            @SerializedName("goodsKind")
            val goodsKind: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String,
            @SerializedName("goodsPlatformTypeId")
            val goodsPlatformTypeId: Long,
            @SerializedName("goodsStock")
            val goodsStock: Int,
            @SerializedName("goodsTypeId")
            val goodsTypeId: Long,
            @SerializedName("isShelf")
            val isShelf: String,
            @SerializedName("isStock")
            val isStock: String,
            @SerializedName("marketId")
            val marketId: Int,
            @SerializedName("retailAmount")
            val retailAmount: Double,
            @SerializedName("saleNum")
            val saleNum: Int,
            @SerializedName("shopId")
            val shopId: String,
            @SerializedName("state")
            val state: String,
            @SerializedName("stockGoodsNo")
            val stockGoodsNo: String?,
            @SerializedName("stockNum")
            val stockNum: Int
        ) : Serializable {
            // Returns check. The property's own JVM getter is getCheck(), because only properties
            // whose names start with "is" get an is-prefixed getter; this adds an isCheck() name
            // alongside it.
            fun isCheck() = check
        }
    }
}
