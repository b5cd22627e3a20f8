/*
 * Reply listing a shop's e-cards: data is a list of Data cards, each with its settings, an
 * optional cardStatus and a listCardinformatioproject of project rows. The outer envelope is not
 * Parcelable, but Data and its project rows are, so a single card can be handed on through a
 * Bundle.
 */
package com.melrirex.seller.model.marketing.ecard.card

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

data class ECardListModel(
    @SerializedName("code")
    val code: String,
    @SerializedName("data")
    val `data`: List<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("msg")
    val msg: String
) {
    /**
     * cardStatus is the only field declared nullable; the others are non-null in Kotlin, but Gson
     * sets fields without Kotlin's null checks, so a missing key can still yield null.
     */
    @Parcelize
    data class Data(
        @SerializedName("cardCreatedate")
        val cardCreatedate: String,
        @SerializedName("cardDiscount")
        val cardDiscount: Double,
        @SerializedName("cardFrequency")
        val cardFrequency: Int,
        @SerializedName("cardId")
        val cardId: Int,
        @SerializedName("cardLimit")
        val cardLimit: String,
        @SerializedName("cardName")
        val cardName: String,
        @SerializedName("cardPrice")
        val cardPrice: Double,
        @SerializedName("cardRule")
        val cardRule: String,
        @SerializedName("cardServicemode")
        val cardServicemode: String,
        @SerializedName("cardStatus")
        val cardStatus: String?,
        @SerializedName("cardTerm")
        val cardTerm: String,
        @SerializedName("listCardinformatioproject")
        val listCardinformatioproject: List<Cardinformatioproject>,
        @SerializedName("shopId")
        val shopId: String
    ) : Parcelable {
        /**
         * Project row inside a card, Parcelable so it travels with its parent Data.
         */
        @Parcelize
        data class Cardinformatioproject(
            @SerializedName("cardId")
            val cardId: Int,
            @SerializedName("id")
            val id: Int,
            @SerializedName("projectDetails")
            val projectDetails: String,
            @SerializedName("projectFrequency")
            val projectFrequency: Int,
            @SerializedName("projectName")
            val projectName: String,
            @SerializedName("projectPrice")
            val projectPrice: Double
        ) : Parcelable
    }
}
