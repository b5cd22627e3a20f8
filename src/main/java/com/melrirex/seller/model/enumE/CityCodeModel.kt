/*
 * Gson maps region JSON onto three nested levels, CityCodeModel, Sub and Sub.Sub, each keeping
 * code, level, name and a subs list.
 */
package com.melrirex.seller.model.enumE

import com.google.gson.annotations.SerializedName

/**
 *功能:省市区三级联动bean
 */
data class CityCodeModel(
        @SerializedName("code") val code: String,
        @SerializedName("level") val level: String,
        @SerializedName("name") val name: String,
        @SerializedName("subs") val subs: List<Sub>
) {
    /**
     * The second level adds upcode, and its subs are typed as the inner Sub, which is where typed
     * nesting stops.
     */
    data class Sub(
            @SerializedName("code") val code: String,
            @SerializedName("level") val level: String,
            @SerializedName("name") val name: String,
            @SerializedName("subs") val subs: List<CityCodeModel.Sub.Sub>,
            @SerializedName("upcode") val upcode: String
    ) {
        /**
         * This level's subs is List<Any>, so Gson turns any deeper entries into untyped maps.
         */
        data class Sub(
                @SerializedName("code") val code: String,
                @SerializedName("level") val level: String,
                @SerializedName("name") val name: String,
                @SerializedName("subs") val subs: List<Any>,
                @SerializedName("upcode") val upcode: String
        )
    }
}
