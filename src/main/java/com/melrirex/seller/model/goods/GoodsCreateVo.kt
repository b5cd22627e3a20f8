/*
 * Describes a goods record to send: prices, stock, images, flags, shipping and pick-up settings,
 * plus a mutable spec list and a video block. All fields are nullable vars defaulting to null, so
 * a caller fills only what it knows, and Gson with default settings leaves null fields out of the
 * JSON. The same object is Parcelable, so it can be carried in an Intent or Bundle before it is
 * sent.
 */
package com.melrirex.seller.model.goods

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class GoodsCreateVo(
    @SerializedName("addStock")
    var addStock: String? = null,
    @SerializedName("describeImg1")
    var describeImg1: String? = null,
    @SerializedName("describeImg2")
    var describeImg2: String? = null,
    @SerializedName("describeImg3")
    var describeImg3: String? = null,
    @SerializedName("disAmount")
    var disAmount: Double? = null,
    @SerializedName("expressId")
    var expressId: String? = null,
    @SerializedName("expressType")
    var expressType: String? = null,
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
    @SerializedName("goodsKind")
    var goodsKind: String? = null,
    @SerializedName("goodsLable")
    var goodsLable: String? = null,
    @SerializedName("goodsName")
    var goodsName: String? = null,
    @SerializedName("goodsNo")
    var goodsNo: String? = null,
    @SerializedName("goodsSpecList")
    var goodsSpecList: MutableList<GoodsSpec>? = null,
    @SerializedName("goodsStock")
    var goodsStock: Int? = null,
    @SerializedName("goodsTypeId")
    var goodsTypeId: Long? = null,
    @SerializedName("goodsVideo")
    var goodsVideo: GoodsVideo? = null,
    @SerializedName("goodsVipAmount")
    var goodsVipAmount: Double? = null,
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
    @SerializedName("isOpenMerchantPrice")
    @set:JvmName("setIsOpenMerchantPrice")
    var isOpenMerchantPrice: String? = null,
    @SerializedName("isShare")
    @set:JvmName("setIsShare")
    var isShare: String? = null,
    @SerializedName("isShelf")
    @set:JvmName("setIsShelf")
    var isShelf: String? = null,
    @SerializedName("maxShopping")
    var maxShopping: Int? = null,
    @SerializedName("merchantPrice")
    var merchantPrice: Double? = null,
    @SerializedName("minShopping")
    var minShopping: Int? = null,
    @SerializedName("openMerchantPrice")
    var openMerchantPrice: String? = null,
    @SerializedName("selfPickUpIds")
    var selfPickUpIds: String? = null,
    @SerializedName("share")
    var share: String? = null,
    @SerializedName("shelf")
    var shelf: String? = null,
    @SerializedName("shopId")
    var shopId: String? = null,
    @SerializedName("stockCreditPre")
    var stockCreditPre: Int? = null,
    @SerializedName("stockSupplyCost")
    var stockSupplyCost: Double? = null
) : Parcelable {
    // One row of goodsSpecList; it must be Parcelable for Parcelize to write the parent's list.
    // Price fields are Double, but integralAmount and pensionAmount are Long, so Gson rejects a
    // fractional value such as 1.5 there. The spec price goes out under merchantPriceGoodsSpec,
    // not the merchantPrice key used at goods level and in GoodsSpecListModel. goodsStock,
    // maxShopping and minShopping exist both here and on the parent, and nothing keeps them in
    // step.
    @Parcelize
    data class GoodsSpec(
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
        @SerializedName("goodsSpecId")
        var goodsSpecId: Long? = null,
        @SerializedName("goodsSpecName")
        var goodsSpecName: String? = null,
        @SerializedName("goodsSpecName1")
        var goodsSpecName1: String? = null,
        @SerializedName("goodsSpecName2")
        var goodsSpecName2: String? = null,
        @SerializedName("goodsSpecStock")
        var goodsSpecStock: Int? = null,
        @SerializedName("goodsStock")
        var goodsStock: Int? = null,
        @SerializedName("goodsVipAmount")
        var goodsVipAmount: Double? = null,
        @SerializedName("integralAmount")
        var integralAmount: Long? = null,
        @SerializedName("maxShopping")
        var maxShopping: Int? = null,
        @SerializedName("merchantPriceGoodsSpec")
        var merchantPriceGoodsSpec: Double? = null,
        @SerializedName("minShopping")
        var minShopping: Int? = null,
        @SerializedName("pensionAmount")
        var pensionAmount: Long? = null,
        @SerializedName("specTitle1")
        var specTitle1: String? = null,
        @SerializedName("specTitle2")
        var specTitle2: String? = null
    ) : Parcelable
    // Video block of the goods, Parcelable so the parent can be parceled. Its goodsNo is a
    // separate field from the parent's goodsNo, and nothing copies one into the other; topVideo,
    // detailsVideo and videoType are plain Strings.
    @Parcelize
    data class GoodsVideo(
        @SerializedName("detailsVideo")
        var detailsVideo: String? = null,
        @SerializedName("goodsNo")
        var goodsNo: String? = null,
        @SerializedName("topVideo")
        var topVideo: String? = null,
        @SerializedName("videoType")
        var videoType: String? = null
    ) : Parcelable
}
