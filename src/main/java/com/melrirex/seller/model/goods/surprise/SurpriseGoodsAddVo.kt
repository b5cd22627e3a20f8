/*
 * Request body for adding surprise goods: a mutable list of Goods, each of which may carry its own
 * mutable list of GoodsSpec. The lists are MutableList, so a form can append entries before the
 * whole tree goes to Gson. Under Gson's default settings, nested nulls are dropped from the JSON.
 */
package com.melrirex.seller.model.goods.surprise

import com.google.gson.annotations.SerializedName

data class SurpriseGoodsAddVo(
    @SerializedName("goodsList")
    var goodsList: MutableList<Goods>? = null
) {
    /**
     * One goods entry. ALLSpec keeps its upper-case JSON key as written, and goodsKind and shopId
     * are free text. Prices, fees and discounts are Double, stock is Int and both type ids are
     * Long.
     */
    data class Goods(
        @SerializedName("ALLSpec")
        var ALLSpec: String? = null,
        @SerializedName("expressId")
        var expressId: String? = null,
        @SerializedName("goodsCost")
        var goodsCost: Double? = null,
        @SerializedName("goodsDescribe")
        var goodsDescribe: String? = null,
        @SerializedName("goodsImg")
        var goodsImg: String? = null,
        @SerializedName("goodsKind")
        var goodsKind: String? = null,
        @SerializedName("goodsName")
        var goodsName: String? = null,
        @SerializedName("goodsNo")
        var goodsNo: String? = null,
        @SerializedName("goodsPlatformTypeId")
        var goodsPlatformTypeId: Long? = null,
        @SerializedName("goodsSpecList")
        var goodsSpecList: MutableList<GoodsSpec>? = null,
        @SerializedName("goodsStock")
        var goodsStock: Int? = null,
        @SerializedName("goodsTypeId")
        var goodsTypeId: Long? = null,
        @SerializedName("shippingFee")
        var shippingFee: Double? = null,
        @SerializedName("shopDiscount")
        var shopDiscount: Double? = null,
        @SerializedName("shopId")
        var shopId: String? = null
    ) {
        /**
         * One spec row under a goods entry, with two name parts and two titles, plus its own cost,
         * stock and discount.
         */
        data class GoodsSpec(
            @SerializedName("goodsSpecCost")
            var goodsSpecCost: Double? = null,
            @SerializedName("goodsSpecId")
            var goodsSpecId: Long? = null,
            @SerializedName("goodsSpecName")
            var goodsSpecName: String? = null,
            @SerializedName("goodsSpecName2")
            var goodsSpecName2: String? = null,
            @SerializedName("goodsSpecStock")
            var goodsSpecStock: Int? = null,
            @SerializedName("shopSpecDiscount")
            var shopSpecDiscount: Double? = null,
            @SerializedName("specTitle1")
            var specTitle1: String? = null,
            @SerializedName("specTitle2")
            var specTitle2: String? = null
        )
    }
}
