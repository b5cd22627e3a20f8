/*
 * Parses one order's detail response into Data, which also implements Parcelable so it can be
 * placed in a Bundle or Intent. Its goods list is made of OrderGoods, which is Parcelable too. The
 * Parcelize plugin generates the parcel code from each primary constructor, so writing and reading
 * follow the property order.
 */
package com.melrirex.seller.model.order

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

data class OrderDetailsModel(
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
     * Parcelize can write List<OrderGoods> only because OrderGoods is itself Parcelable; a
     * property whose type Parcelize cannot handle is rejected at compile time. integralAmount and
     * pensionAmount are Long, while discount and shippingFee are Double. Gson fills this class
     * without running its constructor, so an absent string key leaves null in a property typed as
     * non-null.
     */
    @Parcelize
    data class Data(
        @SerializedName("addressContact")
        val addressContact: String,
        @SerializedName("addressInfo")
        val addressInfo: String,
        @SerializedName("addressPhone")
        val addressPhone: String,
        @SerializedName("area")
        val area: String,
        @SerializedName("checkImg")
        val checkImg: String,
        @SerializedName("city")
        val city: String,
        @SerializedName("discount")
        val discount: Double,
        @SerializedName("integralAmount")
        val integralAmount: Long,
        @SerializedName("isUploadImg")
        val isUploadImg: String,
        @SerializedName("logisticCode")
        val logisticCode: String,
        @SerializedName("orderDate")
        val orderDate: String,
        @SerializedName("orderGoodsList")
        val orderGoodsList: List<OrderGoods>,
        @SerializedName("orderNo")
        val orderNo: String,
        @SerializedName("orderType")
        val orderType: String,
        @SerializedName("pensionAmount")
        val pensionAmount: Long,
        @SerializedName("phone")
        val phone: String,
        @SerializedName("province")
        val province: String,
        @SerializedName("realName")
        val realName: String,
        @SerializedName("seatName")
        val seatName: String,
        @SerializedName("shippingCode")
        val shippingCode: String,
        @SerializedName("shippingFee")
        val shippingFee: Double,
        @SerializedName("shippingMode")
        val shippingMode: String,
        @SerializedName("shopAddress")
        val shopAddress: String,
        @SerializedName("shopArea")
        val shopArea: String,
        @SerializedName("shopCellphone")
        val shopCellphone: String,
        @SerializedName("shopCity")
        val shopCity: String,
        @SerializedName("shopName")
        val shopName: String,
        @SerializedName("shopProvince")
        val shopProvince: String,
        @SerializedName("state")
        val state: String
    ) : Parcelable {
        // goodsNo and goodsSpecName default to null only when Kotlin code builds the object.
        // goodsDiscount and goodsNum have no defaults, so the class has no no-argument
        // constructor. Gson therefore skips the defaults, and an absent key gives null directly.
        @Parcelize
        data class OrderGoods(
            @SerializedName("goodsDiscount")
            val goodsDiscount: Double,
            @SerializedName("goodsImage")
            val goodsImage: String,
            @SerializedName("goodsName")
            val goodsName: String,
            @SerializedName("goodsNo")
            val goodsNo: String? = null,
            @SerializedName("goodsNum")
            val goodsNum: Int,
            @SerializedName("goodsSpecName")
            val goodsSpecName: String? = null
        ) : Parcelable
    }
}
