/*
 * Gson-mapped record of a named group that holds a list of cities, each with a code string and a
 * name; it has no code or message wrapper.
 */
package com.melrirex.seller.model.city

import com.google.gson.annotations.SerializedName

data class CityCode5GModel(
    @SerializedName("cities")
    val cities: List<CitiesBean>,
    @SerializedName("name")
    val name: String
) {
    data class CitiesBean(
        @SerializedName("code")
        val code: String,
        @SerializedName("name")
        val name: String
    )
}
