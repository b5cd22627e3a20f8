/*
 * Gson-mapped geocoding reply. It has no code or message keys and holds a list of geocodes, each
 * giving its location as one String, together with an infocode.
 */
package com.melrirex.seller.model.setUpShop

import com.google.gson.annotations.SerializedName

data class ShopAddressModel(
    @SerializedName("geocodes")
    val geocodes: List<Geocode>,
    @SerializedName("infocode")
    val infocode: String
) {
    data class Geocode(
        @SerializedName("location")
        val location: String
    )
}
