/*
 * Carries one goods specification's barcode, source goods number, costs, stock, gift amounts and
 * purchase limit as a JSON object that Gson maps through @SerializedName keys, each identical to
 * its property name. Every property is a nullable var defaulting to null, so an instance can start
 * empty and be filled or edited field by field before serializing.
 */
package com.melrirex.seller.model.stock

import com.google.gson.annotations.SerializedName

/**
 * All fourteen constructor parameters have defaults, so Kotlin also emits a no-argument
 * constructor on the JVM, and Gson leaves any key missing from the JSON at null. Data-class
 * equals, hashCode and copy compare or copy all fourteen properties.
 */
data class StockAddGoodsSpecVo(
        /**
         * 条形码
         */
        @SerializedName("barCodeNo")
        var barCodeNo: String ?= null,

        /**
         * 来源商品编号
         */
        @SerializedName("goodsNo")
        var goodsNo: String ?= null,

        /**
         * 采购价
         */
        @SerializedName("goodsSpecCost")
        var goodsSpecCost: Double ?= null,

        /**
         * 规格id
         */
        @SerializedName("goodsSpecId")
        var goodsSpecId: Long ?= null,

        /**
         * 规格编码
         */
        @SerializedName("goodsSpecName")
        var goodsSpecName: String ?= null,

        @SerializedName("goodsSpecName2")
        var goodsSpecName2: String ?= null,

        /**
         * 库存
         */
        @SerializedName("goodsSpecStock")
        var goodsSpecStock: Int ?= null,

        /**
         * 赠送积分
         */
        @SerializedName("integralAmount")
        var integralAmount: Long ?= null,

        /**
         * 购买上限
         */
        @SerializedName("maxStockNum")
        var maxStockNum: Int ?= null,

        /**
         * 赠送养老金
         */
        @SerializedName("pensionAmount")
        var pensionAmount: Long ?= null,

        /**
         * 规格标题1
         */
        @SerializedName("specTitle1")
        var specTitle1: String ?= null,

        /**
         * 规格标题2
         */
        @SerializedName("specTitle2")
        var specTitle2: String ?= null,

        /**
         * 库存信用分预占
         */
        @SerializedName("stockCreditPre")
        var stockCreditPre: Int ?= null,

        /**
         * 供货价
         */
        @SerializedName("stockSupplyCost")
        var stockSupplyCost: Double ?= null
)
