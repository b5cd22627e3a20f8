/*
 * Request body for adding an e-card: cardinformatio carries the card's own fields, and list holds
 * its project rows. All three types are @Parcelize Parcelable, so a partly filled body can be put
 * in a Bundle or Intent extra. The nested types are Parcelable as well, so the generated parceling
 * of the outer class can write them.
 */
package com.melrirex.seller.model.marketing.ecard.card

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ECardAddVo(
    @SerializedName("cardinformatio")
    var cardinformatio: Cardinformatio? = null,
    @SerializedName("list")
    var list: List<X>? = null
) : Parcelable {
    /**
     * Card fields: price and discount are Double, cardFrequency and cardId are Int, and dates,
     * terms, limits, rules and service mode are free text.
     */
    @Parcelize
    data class Cardinformatio(
        @SerializedName("cardCreatedate")
        var cardCreatedate: String? = null,
        @SerializedName("cardDiscount")
        var cardDiscount: Double? = null,
        @SerializedName("cardFrequency")
        var cardFrequency: Int? = null,
        @SerializedName("cardId")
        var cardId: Int? = null,
        @SerializedName("cardLimit")
        var cardLimit: String? = null,
        @SerializedName("cardName")
        var cardName: String? = null,
        @SerializedName("cardPrice")
        var cardPrice: Double? = null,
        @SerializedName("cardRule")
        var cardRule: String? = null,
        @SerializedName("cardServicemode")
        var cardServicemode: String? = null,
        @SerializedName("cardTerm")
        var cardTerm: String? = null,
        @SerializedName("shopId")
        var shopId: String? = null
    ) : Parcelable

    /**
     * One project row with its price, count and details; cardId and id are Int? and stay null
     * until they are set.
     */
    @Parcelize
    data class X(
        @SerializedName("cardId")
        var cardId: Int? = null,
        @SerializedName("id")
        var id: Int? = null,
        @SerializedName("projectDetails")
        var projectDetails: String? = null,
        @SerializedName("projectFrequency")
        var projectFrequency: Int? = null,
        @SerializedName("projectName")
        var projectName: String? = null,
        @SerializedName("projectPrice")
        var projectPrice: Double? = null
    ) : Parcelable
}
